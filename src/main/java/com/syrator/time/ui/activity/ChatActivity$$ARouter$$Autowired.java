/*
 * Copies the chat partner's uid and name from the launching Intent's "chatteruid" and
 * "chattername" extras into a ChatActivity when ARouter injects into it.
 */
package com.syrator.time.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if inject is handed anything other than a ChatActivity.
    ChatActivity substitute = (ChatActivity)target;
    substitute.chatterUid = substitute.getIntent().getStringExtra("chatteruid");
    substitute.chatterName = substitute.getIntent().getStringExtra("chattername");
  }
}
