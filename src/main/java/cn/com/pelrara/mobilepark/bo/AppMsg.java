/*
 * Holds a push message and gives it custom Java serialization so its JSON payload survives. The
 * declared field list leaves msgData out; writeObject appends msgData as JSON text after the
 * default fields, and readObject reads it back in that order and parses it with Gson.
 */
package cn.com.pelrara.mobilepark.bo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.Date;

/**
 * 推送消息
 */
public class AppMsg implements Serializable {
    private int msgID;
    private String msgType;
    private String msgTitle;
    private Date msgTime;
    private String msgContent;
    private JsonObject msgData;
    private String imgUrls;
    private String detailContents;
    private int localShowType;
    private int msgTypeFlag;

    /**
     * This array replaces the default set of serialized fields, so a field added to the class is
     * not saved unless it is listed here with its exact name and type.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("msgID", int.class),
            new ObjectStreamField("msgType", String.class),
            new ObjectStreamField("msgTitle", String.class),
            new ObjectStreamField("msgTime", Date.class),
            new ObjectStreamField("msgContent", String.class),
            new ObjectStreamField("imgUrls", String.class),
            new ObjectStreamField("detailContents", String.class),
            new ObjectStreamField("localShowType", int.class),
            new ObjectStreamField("msgTypeFlag", int.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Null is written as null and comes back as null; an object such as {"a":1} is written as
        // that JSON string and parsed back into a JsonObject with the same content.
        out.writeObject(msgData == null ? null : msgData.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The payload must be read after defaultReadObject, in the order writeObject used.
        String data = (String) in.readObject();
        msgData = data == null ? null : new Gson().fromJson(data, JsonObject.class);
    }

    public int getMsgID() {
        return msgID;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public JsonObject getMsgData() {
        return msgData;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getDetailContents() {
        return detailContents;
    }

    public int getLocalShowType() {
        return localShowType;
    }

    public int getMsgTypeFlag() {
        return msgTypeFlag;
    }
}
