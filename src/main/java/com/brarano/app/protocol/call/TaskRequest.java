/*
 * Sends a task id as a JSON body under command 119 and parses the reply into TaskRewardResponse,
 * whose diamond field carries a count.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class TaskRequest extends BaseRequest
{
    private static final long serialVersionUID = -3076852814205919782L;

    private String taskId;

    public TaskRequest()
    {
        setCommandId(119);
    }

    @Override
    public String getHttpEntity()
    {
        return new Gson().toJson(this);
    }

    @Override
    public String getContentType()
    {
        return null;
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.TASK_REWARD_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        // Uses TaskRewardResponse, not TaskResponse, because TaskResponse adds no fields to
        // BaseResponse.
        return new Gson().fromJson(response, TaskRewardResponse.class);
    }

    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }
}
