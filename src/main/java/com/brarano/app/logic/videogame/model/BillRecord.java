/*
 * Holds one bill entry as plain public fields and turns its type code into display text through
 * the app's string resources. getTypeName and getStatusName both switch on the same type field.
 * Each maps the string codes "0" to "8" to a label and any other code to the generic other label.
 * The two methods give different labels for the same code, so callers pick whichever fits.
 */
package com.brarano.app.logic.videogame.model;

import com.chatoo.im.R;
import com.brarano.app.util.ResourceUtils;

import java.io.Serializable;

public class BillRecord implements Serializable {
    private static final long serialVersionUID = -866411518232581120L;

    /**
     * Transient, so Java serialization skips it; it starts as null on every new instance.
     */
    public transient String cachedName = null;
    
    /** 时间 **/
    public String startTime;

    /** 类型 **/
    public String type;

    public String offset;

    public String hId;

    /**
     * The switch compares the raw string, so codes must match exactly: "01" or " 1" fall through
     * to the other label. type must be non-null, because a string switch calls hashCode on it.
     */
    public String getTypeName() {
        switch (type) {
        case "0":
            return ResourceUtils.getString(R.string.btn_video_call);
        case "1":
            return ResourceUtils.getString(R.string.add_tag_money_ds);
        case "2":
            return ResourceUtils.getString(R.string.add_tag_money_cz);
        case "3":
            return ResourceUtils.getString(R.string.add_tag_money_jl);
        case "4":
            return ResourceUtils.getString(R.string.add_tag_money_th);
        case "5":
            return ResourceUtils.getString(R.string.addtime);
        case "6":
            return ResourceUtils.getString(R.string.add_tag_money_htzj);
        case "7":
            return ResourceUtils.getString(R.string.add_tag_money_htkc);
        case "8":
            return ResourceUtils.getString(R.string.add_tag_money_zczs);
        default:
            return ResourceUtils.getString(R.string.other);
        }
    }

    /**
     * Uses the same codes as getTypeName but groups some of them: "2" and "3" share one label, and
     * so do "5", "6" and "7". Code "0" here returns the label that getTypeName gives for "1".
     */
    public String getStatusName() {
        switch (type) {
        case "0":
            return ResourceUtils.getString(R.string.add_tag_money_ds);
        case "1":
            return ResourceUtils.getString(R.string.add_tag_money_fc);
        case "2":
        case "3":
            return ResourceUtils.getString(R.string.add_tag_money_tizzcf);
        case "4":
            return ResourceUtils.getString(R.string.add_tag_money_wjtcf);
        case "5":
        case "6":
        case "7":
            return ResourceUtils.getString(R.string.add_tag_money_rwjl);
        case "8":
            return ResourceUtils.getString(R.string.withdraw);
        default:
            return ResourceUtils.getString(R.string.other);
		}
	}
}
