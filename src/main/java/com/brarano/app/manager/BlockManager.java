/*
 * block sends a BlockRequest with this manager as handler; onMainThread marks the user in
 * ForbiddenUserManager when the reply succeeds.
 */
package com.brarano.app.manager;

import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.network.message.BlockRequest;

/**
 * Blocks users on the server (139); a blocked user becomes forbidden (status 1).
 */
public class BlockManager extends MessageHandlerBase {
    private static volatile BlockManager instance;

    private BlockManager() {
    }

    public static BlockManager getInstance() {
        if (instance == null) {
            synchronized (BlockManager.class) {
                if (instance == null) {
                    instance = new BlockManager();
                }
            }
        }
        return instance;
    }

    public void block(String uid) {
        BlockRequest request = new BlockRequest();
        request.uid = uid;
        RequestDispatcher.getInstance().request(request, this);
    }

    @Override
    public void onMainThread(Message msg) {
        // A missing result counts as 1.
        if (msg.what == 139 && msg.getData().getInt("result", 1) == 0) {
            // The uid is read back from the request carried in the reply, so it is the one that
            // was sent; a failure changes nothing and posts nothing here.
            ForbiddenUserManager.getSingleton().setStatus(((BlockRequest) msg.getData().getSerializable("req")).uid, 1);
        }
    }
}
