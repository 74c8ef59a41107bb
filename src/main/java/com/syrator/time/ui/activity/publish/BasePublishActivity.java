/*
 * Hosts an editing screen where the user lays text, freehand drawing and stickers over content,
 * then picks a cost and hands a publish request to a bound background service. When the subclass
 * says setup is needed, onCreate reads the recipient uid, message type and question id from the
 * intent extras. It also registers for bus events, wires the editing widgets, binds the service
 * and prefetches the recipient profile. Text, draw and sticker modes each show an overlay and hide
 * the operation bar, and back press leaves the active mode before closing. Next either sends at
 * once or shows a reward fragment whose callbacks set cost and question and then call publish.
 * Layout, height, request model and the rendered publish path come from the subclass.
 */
package com.syrator.time.ui.activity.publish;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.event.ColorHolder;
import com.syrator.time.event.ShowUndoEvent;
import com.syrator.time.event.StickerFileHolder;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.SendMsgType;
import com.syrator.time.model.ViewType;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.service.PublishService;
import com.syrator.time.ui.fragment.publish.AskQuestionOpenlyFragment;
import com.syrator.time.ui.fragment.publish.GiveRewardFragment;
import com.syrator.time.ui.widget.publish.DrawingLayout;
import com.syrator.time.ui.widget.publish.ScalableImageView;
import com.syrator.time.ui.widget.publish.StickerContainerView;
import com.syrator.time.ui.widget.publish.StickerLayout;
import com.syrator.time.ui.widget.publish.TextEditLayout;
import com.syrator.time.ui.widget.publish.TouchedTextView;
import com.syrator.time.ui.widget.publish.ViewTouchCallback;
import com.syrator.time.ui.widget.publish.draw.DrawPenView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发表基类
 */

public abstract class BasePublishActivity extends BaseActivity
        implements AskQuestionOpenlyFragment.PublishListener
        , GiveRewardFragment.RewardActionListener,

        ViewTouchCallback {


    @BindView(R.id.operationView)
    RelativeLayout mOperationView;
    @BindView(R.id.textLayout)
    TextEditLayout mTextLayout;
    @BindView(R.id.drawingLayout)
    DrawingLayout mDrawingLayout;
    @BindView(R.id.tvContent)
    TouchedTextView mTvTouched;
    @BindView(R.id.stickerLayout)
    StickerLayout mStickerLayout;
    @BindView(R.id.stickerContainer)
    StickerContainerView mStickerContainer;
    @BindView(R.id.imgTrash)
    ImageView mImgTrash;
    @BindView(R.id.paintView)
    DrawPenView mPaintView;
    @BindView(R.id.coverView)
    FrameLayout mCoverView;

    /**
     * These mode flags decide, in onBackPressed, which mode a back press leaves first.
     */
    private boolean isTextMode;
    private boolean isDrawMode;
    private boolean isStickerMode;
    /**
     * Set only after the first layout pass posted in bindListeners, so it reads 0 until then; text
     * resets place the text view at a quarter of it.
     */
    private int layoutHeight;

    private SendMsgType msgType;
    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Amount chosen in the reward flow; at 0 no cost or cost-type parameters are added to the
     * request.
     */
    private int cost;

    /**
     * Set by onQuestionSubmitted and cleared by onSendDirectly; when non-empty it turns the
     * request into a question.
     */
    private String question;
    private String questionId;

    private String toUid;
    /**
     * Recipient profile from loadUser; it stays null when toUid is empty or the fetch has not
     * returned.
     */
    private BaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        // When false, none of the steps below run, so toUid and msgType stay null and
        // publishService and serviceConnection are never set.
        if (isInitRequired()) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                toUid = bundle.getString("toUid");
                msgType = (SendMsgType) bundle.getSerializable("msgType");
                questionId = bundle.getString("questionId");
            }
        // Paired with the unregister in onDestroy.
        EventBusManager.getInstance().register(this);
        bindListeners();
        bindPublishService();
        // Prefetch without opening the reward fragment, so a later Next tap can show it at once.
        loadUser(toUid, false);
        }

    }

    protected abstract boolean isInitRequired();

    @OnClick({R.id.btnBack, R.id.btnSave, R.id.imageText, R.id.imagePaint, R.id.imageSticker
            , R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.imageSticker:
                setStickerMode(true);
                break;
            case R.id.imageText:
                setTextMode(true);
                break;
            case R.id.imagePaint:
                setDrawMode(true);
                break;
            case R.id.btnNext:
                // A VIP user posting a moment skips the reward step and publishes with cost 0.
                if (msgType == SendMsgType.moment
                        &&UserManager.getInstance().getUser().getView_type() ==ViewType.vip){
                    onSendDirectly(0);
                }else{
                    // With no recipient, or with the profile already loaded, the fragment opens
                    // now; otherwise it opens from the fetch callback.
                    if (TextUtils.isEmpty(toUid) || user != null) {
                    showRewardFragment();
                } else {
                    loadUser(toUid, true);
                }
                }

                break;
            case R.id.btnSave:
                save();
                break;
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void save() {
    }

    private void bindListeners() {
        mTextLayout.setCallbackListener(new TextEditLayout.OnTextConfirmListener() {
            @Override
            public void onConfirm(String text) {
                mTvTouched.setText(text);
                setTextMode(false);
                if (TextUtils.isEmpty(text)) {
                    // Confirming empty text moves the text view back to a quarter of the layout
                    // height, the same rest position used after dropping it on the trash.
                    mTvTouched.setY(layoutHeight / 4);
                }
            }
        });
        mTvTouched.setViewTouchCallback(this);
        mTvTouched.setCallbackListener(new TouchedTextView.OnTapListener() {
            @Override
            public void onTap() {
                setTextMode(true);
            }
        });
        mDrawingLayout.setPaintView(mPaintView);
        mDrawingLayout.setCallbackListener(new DrawingLayout.OnDoneListener() {
            @Override
            public void onDone() {
                setDrawMode(false);
            }
        });

        mStickerLayout.setCallbackListener(new StickerLayout.OnDismissListener() {
            @Override
            public void onDismiss() {
                setStickerMode(false);
            }
        });
        // post defers the work until after layout, so computeLayoutHeight can read measured sizes;
        // the sticker layout and text view both receive the result.
        mStickerLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutHeight = computeLayoutHeight();
                mStickerLayout.setLayoutHeight(layoutHeight);
                mTvTouched.setLayoutHeight(layoutHeight);
            }
        });

    }

    /**
     * 计算布局高度
     *
     * @return
     */
    protected abstract int computeLayoutHeight();

    private void publish() {
        // Drawings or stickers go through the subclass's doPublish; text-only content builds its
        // request right here.
        if (mDrawingLayout.hasDrawings() || mStickerContainer.getChildCount() > 0) {
            doPublish();
        } else {
            sendPublishRequest();
        }
    }

    protected abstract void doPublish();

    protected void sendPublishRequest() {
        PublishRequestModel requestModel = createRequestModel(toUid);

        // Moments send the literal target "moment" instead of a uid.
        requestModel.putParams("to", msgType == SendMsgType.moment ? "moment" : toUid);
        //文本
        if (!TextUtils.isEmpty(mTvTouched.getText())) {
            requestModel.putParams("text", mTvTouched.getJsonStr());
        }
        //费用类型
        if (msgType == SendMsgType.tostar || msgType == SendMsgType.question) {
            if (cost > 0) {
                requestModel.putParams("reward_cost", String.valueOf(cost));
                requestModel.putParams("cost_type", user.getCost_type().getStringValue());
            }
        } else if (msgType == SendMsgType.touser || msgType == SendMsgType.moment||msgType == SendMsgType.answer) {
            if (cost > 0) {
                //付费才加费用类型
                requestModel.putParams("view_cost", String.valueOf(cost));
                requestModel.putParams("cost_type", UserManager.getInstance().getUser().getCost_type().getStringValue());
            }
        }
        // Chat is the default, a question overrides the type, and answer or moment override type
        // and command; later assignments win, so an answer that carries a question still ends as
        // the answer type.
        requestModel.setType(MediaModel.MediaModelType.chat);
        requestModel.setCommand("/v2/time/chat/message");

        if (!TextUtils.isEmpty(question)) {
            requestModel.putParams("question", question);
            requestModel.setType(MediaModel.MediaModelType.question);
        }
        if (msgType == SendMsgType.answer){
            requestModel.setCommand("exchange/online/answer");
            requestModel.putParams("question_id", questionId);
            requestModel.setType(MediaModel.MediaModelType.answer);
        }else if (msgType==SendMsgType.moment){
            requestModel.setCommand("/v2/time/chat/moment");
            requestModel.setType(MediaModel.MediaModelType.moment);
        }
        // The activity finishes right after the handoff; the service carries on with the request.
        publishService.publish(requestModel);
        finish();
    }

    protected abstract PublishRequestModel createRequestModel(String toUid);

    private void setStickerMode(boolean isSticker) {
        isStickerMode = isSticker;
        // Entering sticker mode raises the picker above its siblings and hides the operation bar;
        // leaving shows the bar again.
        if (isSticker) {
            mStickerLayout.bringToFront();
            mStickerLayout.show();
        } else {
            mStickerLayout.hide();
        }
        mOperationView.setVisibility(isSticker ? View.GONE : View.VISIBLE);
    }

    private void setDrawMode(boolean isDrawMode) {
        this.isDrawMode = isDrawMode;
        if (isDrawMode) {
            mDrawingLayout.setVisibility(View.VISIBLE);
            mDrawingLayout.setEditStatue(true);
        } else {
            // Leaving draw mode only ends editing and keeps the drawing layout visible, so the
            // strokes stay on screen.
            mDrawingLayout.setEditStatue(false);
        }

        //编辑模式关闭文字、表情
        mOperationView.setVisibility(isDrawMode ? View.GONE : View.VISIBLE);
        //隐藏父容器，会导致贴纸隐藏
        mTvTouched.setVisibility(isDrawMode ? View.GONE : View.VISIBLE);
        mStickerContainer.setVisibility(isDrawMode ? View.GONE : View.VISIBLE);
    }

    /**
     * @param mode true 进入文字编辑模式，手动编辑
     */
    private void setTextMode(boolean mode) {
        isTextMode = mode;
        mTextLayout.setEditMode(mode);
        mOperationView.setVisibility(mode ? View.GONE : View.VISIBLE);
        mTvTouched.setVisibility(mode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSendDirectly(int amount) {
        cost = amount;
        question = "";
        publish();
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    @Override
    public void onSendOpenly(int amount) {
        // Swaps the open-question form into flContainer with the recipient and amount; its submit
        // comes back through onQuestionSubmitted.
        replaceFragment(R.id.flContainer, AskQuestionOpenlyFragment.newInstance(user, amount));
    }

    @Override
    public void onQuestionSubmitted(int amount, String question) {
        cost = amount;
        this.question = question;
        publish();
    }

    @Override
    public void onCancel() {
        onBackPressed();

    }

    @Override
    public void onViewTouchBegin(View view) {
        if (view instanceof ScalableImageView) {
            // The touched sticker is drawn above the other stickers.
            mStickerContainer.bringChildToFront(view);
        }
    }

    @Override
    public void onViewTouchMoved(View view) {
        // Any drag hides the operation bar, but only stickers show the trash icon.
        mOperationView.setVisibility(View.GONE);
        if (view instanceof ScalableImageView) {
            mImgTrash.setVisibility(View.VISIBLE);
            float centerX = mImgTrash.getX() + mImgTrash.getWidth() / 2;
            float centerY = mImgTrash.getY() + mImgTrash.getHeight() / 2;
            // A sticker whose bounds contain the trash icon's center goes to half alpha, which
            // onViewTouchUp reads as delete. Example: trash center (100, 500) and sticker spanning
            // x 60–160, y 450–550 gives 0.5.
            if (centerX > view.getX()
                    && centerX < view.getX() + view.getWidth()
                    && centerY > view.getY()
                    && centerY < view.getY() + view.getHeight()) {
                view.setAlpha(0.5f);
            } else {
                view.setAlpha(1f);
            }
        }
    }

    @Override
    public void onViewTouchUp(View view) {
        // The exact compare works because 0.5f is set as a literal. A text view at half alpha is
        // emptied and reset to full alpha and a quarter height; a sticker is removed.
        if (view.getAlpha() == 0.5f) {
            if (view instanceof TouchedTextView) {
                mTvTouched.setText("");
                mTvTouched.setAlpha(1f);
                mTvTouched.setY(layoutHeight / 4);
                mTextLayout.clearText();

            } else if (view instanceof ScalableImageView) {
                mStickerContainer.removeView(view);

            }
        }
        // Every touch end hides the trash and brings the operation bar back.
        mImgTrash.setVisibility(View.GONE);
        if (mOperationView.getVisibility() != View.VISIBLE) {
            mOperationView.setVisibility(View.VISIBLE);
        }
        if (view == mTvTouched) {
        }
    }

    /**
     * Bus events arrive on the main thread because the handlers change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUndoButton(ShowUndoEvent event) {
        if (mDrawingLayout != null) {
            mDrawingLayout.showUndoButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectColor(ColorHolder colorHolder) {
        Logger.debug("receive color event，from " + colorHolder.index);
        // MODE_FIRST colors go to both the text editor and the shown text, MODE_SECOND colors go
        // to the brush, and any other index is ignored.
        if (colorHolder.index == ColorHolder.MODE_FIRST) {
            mTextLayout.applyTextColor(colorHolder.color);
            mTvTouched.setTextColor(colorHolder.color);
        } else if (colorHolder.index == ColorHolder.MODE_SECOND) {
            mDrawingLayout.setBrushColor(colorHolder.color);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectSticker(StickerFileHolder stickerHolder) {
        Logger.debug("receive sticker event");
        // Picking a sticker closes the picker first. The new view gets this activity as its touch
        // callback so it can be raised, dragged and dropped on the trash.
        setStickerMode(false);
        ScalableImageView view = mStickerContainer.addStickerView(stickerHolder);
        if (view != null) {
            view.setViewTouchCallBack(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // serviceConnection is null when setup was skipped, so unbinding happens only after a
        // bind.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    private PublishService publishService;
    private ServiceConnection serviceConnection;

    private void bindPublishService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                PublishService.PublishBinder binder = (PublishService.PublishBinder) service;
                // publishService stays null until this callback runs; sendPublishRequest calls
                // through it.
                publishService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(new Intent(this, PublishService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void loadUser(String toUid, final boolean showFragment) {
        // An empty uid fetches nothing and leaves user as it was.
        if (!TextUtils.isEmpty(toUid)) {
            if (showFragment)
                showLoadingDialog();
            HttpClient.getInstance().create(UserApi.class).getUser(toUid).enqueue(new ProgressCallback<UserResult>() {

                @Override
                public void onSuccess(UserResult result) {
                    if (result != null) {
                        user = result.data;
                        // showFragment is true only for the Next tap; the prefetch from onCreate
                        // just stores the profile.
                        if (showFragment && user != null) {
                            showRewardFragment();
                        }
                    }
                }

                @Override
                public boolean onFailure(int code, @Nullable UserResult result, @Nullable Throwable throwable) {
                    return false;
                }

                @Override
                public void onStart() {
                    dismissLoadingDialog();
                }

            });


        }
    }

    private void showRewardFragment() {
        // Adds the reward picker into flContainer; it reports back through onSendDirectly,
        // onSendOpenly and onClose.
        addFragment(R.id.flContainer, GiveRewardFragment.newInstance(user, msgType));
    }

    @Override
    public void onBackPressed() {
        // Each press leaves one mode, in the order text, draw, sticker; only when none is active
        // does the activity close.
        if (isTextMode) {
            setTextMode(false);
        } else if (isDrawMode) {
            setDrawMode(false);
        } else if (isStickerMode) {
            setStickerMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
