package com.syrator.time.job.pub;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldabex.base.http.client.BlockingResult;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.log.Logger;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadResult;
import com.syrator.planet.storage.upload.UploadType;
import com.syrator.time.event.PublishRequestHolder;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.MessageModel;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.net.http.api.ChatApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;
import com.syrator.time.net.http.response.ChatSendResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Sends one queued publish request on the calling (worker) thread: it uploads the request's files
 * through UploadManager, one after another, then posts the request's form to the ChatApi call
 * that its command (or, without one, its type) names. Status and progress changes are posted as
 * PublishRequestHolder events while it runs; PublishService posts {@link #getResultEvent()} at the
 * end.
 */
public class PublishJob {
    private static final String TAG = "PublishJob";

    private final PublishRequestModel model;

    public PublishJob(PublishRequestModel model) {
        this.model = model;
    }

    /**
     * @return true when the request was sent and the server accepted it; false when it was
     * canceled or the server refused it. Upload and network failures are thrown.
     */
    public boolean execute() throws Exception {
        if (isCanceled()) {
            return false;
        }

        uploadFiles();
        if (isCanceled()) {
            return false;
        }

        model.setSendStatus(PublishStatus.sending);
        postUpdate();

        Map<String, String> params = buildParams();
        final ChatSendResponse[] result = new ChatSendResponse[1];
        final Throwable[] failure = new Throwable[1];
        createCall(params).execute(new ResultCallback<ChatSendResponse>() {
            @Override
            public void onSuccess(ChatSendResponse value) {
                result[0] = value;
            }

            @Override
            public boolean onResult(int code, @Nullable ChatSendResponse object, @Nullable Throwable e) {
                failure[0] = e;
                // Not handled here, so the server's message is shown as a toast.
                return false;
            }
        });

        if (result[0] == null) {
            if (failure[0] instanceof IOException) {
                throw (IOException) failure[0];
            }
            Logger.withTag(TAG).warn("send fail: %s", String.valueOf(failure[0]));
            return false;
        }

        // The server's message replaces the local one (type, msgid and body), keeping the link
        // back to this request.
        MessageModel sent = result[0].data;
        if (sent != null) {
            sent.requestModel = model;
            sent.publishStatus = PublishStatus.success;
            sent.progress = 100;
            model.setMessageModel(sent);
        }
        model.setProgressValue(1f);
        model.setSendStatus(PublishStatus.success);
        return true;
    }

    public boolean isCanceled() {
        return model.isCancel();
    }

    /**
     * The event that tells the screens how this job ended; the request carries the final status.
     */
    public PublishRequestHolder getResultEvent() {
        PublishRequestHolder holder = new PublishRequestHolder();
        holder.request = model;
        return holder;
    }

    /**
     * Uploads every file that has no remote key yet (files uploaded by an earlier attempt are
     * kept) and stores the uploaded file's address as its remote key.
     */
    private void uploadFiles() throws Exception {
        List<PublishRequestModel.UploadModel> files = model.getFileUploadResult();
        if (files == null || files.isEmpty()) {
            return;
        }

        model.setSendStatus(PublishStatus.uploading);
        postUpdate();

        final int total = files.size();
        for (int i = 0; i < total; i++) {
            final PublishRequestModel.UploadModel file = files.get(i);
            if (!TextUtils.isEmpty(file.remoteKey)) {
                continue;
            }
            if (isCanceled()) {
                return;
            }
            if (TextUtils.isEmpty(file.localPath) || !new File(file.localPath).exists()) {
                throw new IOException("file to upload not found: " + file.localPath);
            }

            final int index = i;
            final CountDownLatch done = new CountDownLatch(1);
            final Exception[] error = new Exception[1];
            BlockingResult pending = UploadManager.getInstance().upload(new File(file.localPath),
                    new UploadParams(UploadType.media), new UploadListener() {
                        @Override
                        public void onProgress(double percent) {
                            model.setProgressValue((float) ((index + percent) / total));
                            postUpdate();
                        }

                        @Override
                        public void onSuccess(UploadResult result) {
                            file.remoteKey = result.getUrl();
                            done.countDown();
                        }

                        @Override
                        public void onError(@Nullable Exception e) {
                            error[0] = e != null ? e : new IOException("upload fail: " + file.localPath);
                            done.countDown();
                        }

                        @Override
                        public boolean isCancelled() {
                            return isCanceled();
                        }
                    });
            if (pending == null) {
                throw new IllegalStateException("no upload engine set");
            }

            done.await();
            if (error[0] != null) {
                if (isCanceled()) {
                    return;
                }
                throw error[0];
            }
            model.setProgressValue((float) (index + 1) / total);
            postUpdate();
        }
    }

    /**
     * The request's params without the command, plus each uploaded file under its param key.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        if (model.getRequestParams() != null) {
            params.putAll(model.getRequestParams());
        }
        params.remove(PublishRequestModel.COMMAND);
        if (model.getFileUploadResult() != null) {
            for (PublishRequestModel.UploadModel file : model.getFileUploadResult()) {
                if (file.paramKey != null && file.remoteKey != null) {
                    params.put(file.paramKey, file.remoteKey);
                }
            }
        }
        return params;
    }

    private NihaoCall<ChatSendResponse> createCall(Map<String, String> params) {
        ChatApi api = HttpClient.getInstance().create(ChatApi.class);
        String command = model.getRequestParams() != null ? model.getCommand() : null;
        if (command != null) {
            switch (command) {
                case "/v2/time/chat/moment":
                    return api.sendChatMoment(params);
                case "exchange/online/answer":
                    return api.sendOnlineAnswer(params);
                case "exchange/online/question":
                    return api.sendOnlineQuestion(params);
                case "/v2/time/chat/message":
                    return api.sendChatMessage(params);
                default:
                    break;
            }
        }
        MediaModel.MediaModelType type = model.getType();
        if (type == MediaModel.MediaModelType.moment) {
            return api.sendChatMoment(params);
        } else if (type == MediaModel.MediaModelType.answer) {
            return api.sendOnlineAnswer(params);
        }
        return api.sendChatMessage(params);
    }

    /**
     * Posts a copy of the request as it stands now, so a subscriber that handles the event later
     * on the main thread does not see the status or progress that this thread has set since.
     */
    private void postUpdate() {
        PublishRequestModel copy = new PublishRequestModel(model.getId(), model.getToId(), model.getType(),
                model.getRequestParams(), model.getFileUploadResult(), model.getSendStatus(), model.getTime());
        copy.setProgressValue(model.getProgressValue());
        copy.setMessageModel(model.getMessageModel());
        if (model.isCancel()) {
            copy.cancel();
        }
        PublishRequestHolder holder = new PublishRequestHolder();
        holder.request = copy;
        EventBusManager.getInstance().post(holder);
    }
}
