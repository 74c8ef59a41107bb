/*
 * Holds one pending publish job: a string parameter map sent to the server, a list of files to
 * upload, a target id, a media type, a status and a creation time. Callers fill it through
 * putParams, setCommand, addFile and setCoverFile. PublishRequestModelDao persists id, target,
 * type, params, file list, status and time through the nested converters. Progress, the cached
 * MessageModel and the cancel flag live only in memory and in Parcels. getMessageModel builds a
 * MessageModel once from these values so the job can be shown as a message; later calls only fill
 * in a missing cover.
 */
package com.syrator.time.model.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.Gson;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.CostType;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.MessageModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishRequestModel implements Parcelable, HttpModel {

    /**
     * Key under which setCommand and getCommand keep the command inside requestParams.
     */
    public static final String COMMAND = "command";

    /**
     * Row id assigned by the DAO after insert; it stays null until then and is one of the two
     * fields used by equals and hashCode.
     */
    protected Long id;
    protected Map<String, String> requestParams; //请求参数
    protected List<UploadModel> fileUploadResult; //上传文件
    /**
     * Starts at prepare; cancel() moves it to cancel.
     */
    protected PublishStatus sendStatus = PublishStatus.prepare;
    protected String toId;
    protected MediaModel.MediaModelType type;
    /**
     * Creation time in milliseconds, taken at construction unless a constructor or setTime
     * overwrites it.
     */
    protected long time = System.currentTimeMillis();

    /**
     * This field, mMessageModel and mCancel have no database column; only the Parcel form carries
     * them.
     */
    protected float progressValue;
    protected MessageModel mMessageModel;
    protected boolean mCancel;

    /**
     * Used by the DAO when reading a row; any object argument may be null when its column is NULL.
     */
    public PublishRequestModel(Long id, String toId,
            MediaModel.MediaModelType type,
            Map<String, String> requestParams,
            List<UploadModel> fileUploadResult,
            PublishStatus sendStatus,
            long time) {
        this.id = id;
        this.toId = toId;
        this.type = type;
        this.requestParams = requestParams;
        this.fileUploadResult = fileUploadResult;
        this.sendStatus = sendStatus;
        this.time = time;
    }

    /**
     * Leaves requestParams and fileUploadResult null, so putParams, addFile, setCoverFile and
     * getCover throw until they are set.
     */
    public PublishRequestModel() {
    }

    /**
     * Builds an empty request aimed at toId, ready for putParams and addFile.
     */
    public PublishRequestModel(String toId) {
        this.toId = toId;
        this.sendStatus = PublishStatus.prepare;
        this.requestParams = new HashMap<>();
        this.fileUploadResult = new ArrayList<>();
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public void putParams(String key, String value) {
        requestParams.put(key, value);
    }

    public void setCommand(String command) {
        putParams(COMMAND, command);
    }

    public String getCommand() {
        return getParams(COMMAND);
    }

    public String getParams(String key) {
        return requestParams.get(key);
    }

    public String getTitle() {
        return requestParams.get("title");
    }

    public String getCover() {
        // Prefers the cover param. If it is empty, the loop falls back to a cover-type upload and,
        // having no break, keeps the last match: entries a then b of type cover give b. The result
        // is null if neither exists.
        String cover = requestParams.get("cover");
        if (TextUtils.isEmpty(cover) && fileUploadResult.size() > 0) {
            for (UploadModel uploadModel : fileUploadResult) {
                if (uploadModel.fileType == UploadFileType.cover) {
                    cover = uploadModel.localPath;
                }
            }
        }
        return cover;
    }

    /**
     * Appends without checking for duplicates, so the same paramKey can appear more than once.
     */
    public void addFile(String localPath, String key, UploadFileType fileType) {
        UploadModel uploadModel = new UploadModel(localPath, key, fileType);
        fileUploadResult.add(uploadModel);
    }

    /**
     * 替换已有封面文件的本地路径，没有则新增一个封面文件
     */
    public void setCoverFile(String localPath) {

        // Only an entry with both paramKey "cover" and type cover is replaced; a cover-type file
        // under another key is left alone and a new entry is appended.
        for (int i = 0; i < fileUploadResult.size(); i++) {
            UploadModel uploadModel = fileUploadResult.get(i);
            if (TextUtils.equals("cover", uploadModel.paramKey) &&
                    uploadModel.fileType == UploadFileType.cover) {
                uploadModel.localPath = localPath;
                return;
            }
        }

        addFile(localPath, "cover", UploadFileType.cover);
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public List<UploadModel> getFileUploadResult() {
        return fileUploadResult;
    }

    public Long getId() {
        return id;
    }

    /**
     * This overload takes a primitive and cannot clear the id; setId(Long) below accepts null,
     * which the DAO's readEntity relies on.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setFileUploadResult(List<UploadModel> fileUploadResult) {
        this.fileUploadResult = fileUploadResult;
    }

    public PublishStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(PublishStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getProgressValue() {
        return progressValue;
    }

    /**
     * Each update is also logged at debug level.
     */
    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;

        Logger.d("progress: " + progressValue);
    }

    public MessageModel getMessageModel() {

        // First call builds and caches the message. msgid is the id as text, which becomes "null"
        // before insert. The body's type, question, cost type and reward come from the params.
        if (mMessageModel == null) {
            mMessageModel = new MessageModel();
            mMessageModel.msgid = String.valueOf(id);
            mMessageModel.time = time;

            MediaModel mediaModel = new MediaModel();
            mediaModel.created_at = System.currentTimeMillis() / 1000;
            mediaModel.media = new MediaModel.Media();
            mediaModel.user = UserManager.getInstance().getUser();
            mediaModel.question = getParams("question");
            mediaModel.setType(getType());
            String costType = getParams("cost_type");
            String strReward = getParams("reward_cost");
            // A missing cost_type maps to CostType.unknown; a non-numeric one makes parseInt throw
            // NumberFormatException.
            if (TextUtils.isEmpty(costType)) {
                mediaModel.cost_type = CostType.unknown;
            } else {
                mediaModel.cost_type = CostType.valueof(Integer.parseInt(costType));
            }
            // reward_cost is kept as the raw number, and reward_price is that number divided by
            // 100 with two decimals and half-up rounding: "1234" gives 1234 and "12.34", "5" gives
            // "0.05". A non-integer string makes Long.valueOf throw.
            if (!TextUtils.isEmpty(strReward)) {
                mediaModel.reward_cost = Long.valueOf(strReward);
                mediaModel.reward_price = new BigDecimal(strReward).setScale(2,
                        BigDecimal.ROUND_HALF_UP).divide(new BigDecimal("100"),
                        BigDecimal.ROUND_HALF_UP).setScale(2,
                        BigDecimal.ROUND_HALF_UP).toString();
            }

            mMessageModel.body = mediaModel;
            // The status is copied once; later setSendStatus or cancel calls do not update the
            // cached message.
            mMessageModel.publishStatus = getSendStatus();

            // Unlike getCover, this takes the first cover-type upload and ignores the cover param.
            for (UploadModel uploadModel : getFileUploadResult()) {
                if (uploadModel.fileType == UploadFileType.cover) {
                    mediaModel.media.cover = uploadModel.localPath;
                    break;
                }
            }

            // Back-reference so the message can reach this request.
            mMessageModel.requestModel = this;
        } else {
            MediaModel mediaModel = mMessageModel.body;
            if (mediaModel.media.cover == null) {
                for (UploadModel uploadModel : getFileUploadResult()) {
                    if (uploadModel.fileType == UploadFileType.cover) {
                        mediaModel.media.cover = uploadModel.localPath;
                        break;
                    }
                }
            }
        }

        return mMessageModel;
    }

    public void setMessageModel(MessageModel messageModel) {
        this.mMessageModel = messageModel;
    }

    public boolean isCancel() {
        return mCancel;
    }

    public void cancel() {
        // Sets both the flag and the status; the flag stays true even if the status is changed
        // again afterwards.
        this.mCancel = true;
        setSendStatus(PublishStatus.cancel);
    }

    @Override
    public String toString() {
        return "PublishRequestModel{" + "id=" + id + ", requestParams=" + requestParams
                + ", fileUploadResult=" + fileUploadResult + ", sendStatus=" + sendStatus
                + ", toId=" + toId + ", time=" + time + ", progressValue=" + progressValue + '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only id and toId, so two unsaved requests to the same target, both
        // with null ids, count as equal.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PublishRequestModel that = (PublishRequestModel) o;

        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        return toId != null ? toId.equals(that.toId) : that.toId == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (toId != null ? toId.hashCode() : 0);
        return result;
    }

    /**
     * Stored as Gson JSON and read back through PublishRequestJson; both sides must agree on
     * the format.
     */
    static class RequestParamsConverter {
        public Map<String, String> convertToEntityProperty(String databaseValue) {
            return PublishRequestJson.deserializeParams(databaseValue);
        }

        public String convertToDatabaseValue(Map<String, String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Stores the media type as getValue(), not its ordinal, so the database form does not depend
     * on enum declaration order, unlike the Parcel form.
     */
    static class MediaModelTypeConverter {
        public MediaModel.MediaModelType convertToEntityProperty(Integer databaseValue) {
            return MediaModel.MediaModelType.valueOf(databaseValue);
        }

        public Integer convertToDatabaseValue(MediaModel.MediaModelType entityProperty) {
            return entityProperty.getValue();
        }
    }

    static class UploadListConverter {
        public List<UploadModel> convertToEntityProperty(String databaseValue) {
            return PublishRequestJson.deserializeUploadList(databaseValue);
        }

        public String convertToDatabaseValue(List<UploadModel> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Stores PublishStatus.value and reads it back through PublishStatus.valueOf(Integer).
     */
    static class PublishStatusConverter {
        public PublishStatus convertToEntityProperty(Integer databaseValue) {
            return PublishStatus.valueOf(databaseValue);
        }

        public Integer convertToDatabaseValue(PublishStatus entityProperty) {
            return entityProperty.value;
        }
    }

    public MediaModel.MediaModelType getType() {
        // A null type reads as chat, so the DAO always writes a TYPE value, chat for untyped
        // requests.
        return type == null ? MediaModel.MediaModelType.chat : type;
    }

    public void setType(MediaModel.MediaModelType type) {
        this.type = type;
    }

    public enum UploadFileType implements HttpModel {
        /**
         * cover is the type that getCover, setCoverFile and getMessageModel search for.
         */
        image, audio, video, cover, mask,
    }

    public static class UploadModel implements HttpModel {

        public String paramKey; //对应的key值
        public UploadFileType fileType; //文件类型
        public String remoteKey;  //上传后的key
        public String localPath;  //本地地址

        public UploadModel() {
            super();
        }

        public UploadModel(String localPath, String paramKey, UploadFileType fileType) {
            super();
            this.localPath = localPath;
            this.paramKey = paramKey;
            this.fileType = fileType;
        }

        /**
         * Sets only paramKey; fileType, localPath and remoteKey stay null.
         */
        public UploadModel(String paramKey) {
            this.paramKey = paramKey;
        }

        @Override
        public String toString() {
            return "UploadModel{" + "paramKey='" + paramKey + '\'' + ", fileType=" + fileType
                    + ", remoteKey='" + remoteKey + '\'' + ", localPath='" + localPath + '\'' + '}';
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; adding a field means adding
        // it at the same position on both sides.
        dest.writeValue(this.id);
        dest.writeString(this.toId);
        // type and sendStatus are written as ordinals with -1 for null, which ties the Parcel form
        // to enum declaration order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // The map goes as its size followed by key and value pairs; a null map throws here.
        dest.writeInt(this.requestParams.size());
        for (Map.Entry<String, String> entry : this.requestParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeList(this.fileUploadResult);
        dest.writeInt(this.sendStatus == null ? -1 : this.sendStatus.ordinal());
        dest.writeLong(this.time);
        dest.writeFloat(this.progressValue);
        // writeSerializable means the cached message and everything it references must be
        // Serializable.
        dest.writeSerializable(this.mMessageModel);
        dest.writeByte(this.mCancel ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in the same order writeToParcel wrote them; -1 restores null for type and
     * sendStatus.
     */
    protected PublishRequestModel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.toId = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : MediaModel.MediaModelType.values()[tmpType];
        int requestParamsSize = in.readInt();
        // The map is presized with the written entry count.
        this.requestParams = new HashMap<String, String>(requestParamsSize);
        for (int i = 0; i < requestParamsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.requestParams.put(key, value);
        }
        this.fileUploadResult = new ArrayList<UploadModel>();
        in.readList(this.fileUploadResult, UploadModel.class.getClassLoader());
        int tmpSendStatus = in.readInt();
        this.sendStatus = tmpSendStatus == -1 ? null : PublishStatus.values()[tmpSendStatus];
        this.time = in.readLong();
        this.progressValue = in.readFloat();
        this.mMessageModel = (MessageModel) in.readSerializable();
        this.mCancel = in.readByte() != 0;
    }

    public static final Creator<PublishRequestModel> CREATOR =
            new Creator<PublishRequestModel>() {
                @Override
                public PublishRequestModel createFromParcel(Parcel source) {
                    return new PublishRequestModel(source);
                }

                @Override
                public PublishRequestModel[] newArray(int size) {
                    return new PublishRequestModel[size];
                }
            };

}
