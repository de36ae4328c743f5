/*
 * Hosts the online consultation chat screen. onCreate prepares a ConsultObject keyed by the stored
 * IM account and subscribes to EventBus. onStart attaches the chat fragment once and mutes
 * new-message notifications, and onStop turns them back on. MessageEvents for the current order
 * fill in the servicer's IM account and service id, and a LoginEvent reporting a login elsewhere
 * closes the screen. Subclasses change only which fragment is created, through initChatFrag.
 */
package com.dornedex;

import android.content.Intent;
import android.os.Bundle;

import com.dornedex.app.DemoHelper;
import com.dornedex.bean.BeanType;
import com.dornedex.bean.ConsultObject;
import com.dornedex.event.LoginEvent;
import com.dornedex.event.MessageEvent;
import com.dornedex.fragment.HelpersChatFragment;
import com.hlcjr.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {
	protected ConsultObject mConsultObject;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
	 */
	public static ChatActivity activityInstance;
	private String toChatUsername;
	private HelpersChatFragment chatFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_container_layout);
		/**
		 * 聊天界面
		 */
		setCenterTitle("在线咨询");

		activityInstance = this;
        mConsultObject = new ConsultObject();
		mConsultObject.setConsultuserid(Session.getImaccount());
        toChatUsername = "admin";
		// Paired with the unregister in onDestroy; the subscriber methods below receive events
		// only while registered.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After recreation the fragment manager brings back an existing fragment, so a new one is
		// added only when the container is empty; the intent's extras become its arguments.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			chatFragment = initChatFrag();
			Bundle extras=getIntent().getExtras();
			chatFragment.setArguments(extras);
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
		}

		// Notifications stay off while this chat is visible; onStop enables them again.
		DemoHelper.getInstance().getNotifier().reset();
		DemoHelper.getInstance().getNotifier().setIsNeedNotify(false);
	}

	@Override
	protected void onStop() {
		DemoHelper.getInstance().getNotifier().setIsNeedNotify(true);
		super.onStop();
	}

	protected HelpersChatFragment initChatFrag() {

		return new HelpersChatFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		// A userId other than the fixed "admin" target finishes this screen and restarts it with
		// the new intent instead of reusing it.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
		
	}
    /**
     * 处理接收新消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        String eventId=event.getMessage().getStringAttribute("order_id","");
        // Only messages whose order_id attribute equals the consult's event id are handled; absent
        // attributes fall back to the given defaults, e.g. type becomes "-1".
        if(eventId.equals(mConsultObject.getConsulteventid()))
        {
            String msgtype=event.getMessage().getStringAttribute("type","-1");
            String sereventId=event.getMessage().getStringAttribute("biz_serv_id","");
            String servicerImac=event.getMessage().getStringAttribute("cust_im_accunt","");
            if(BeanType.MSG_TYPE_CONSULT_TAKEN==Integer.valueOf(msgtype))
            {
                mConsultObject.setServuserid(servicerImac);//IMID
                mConsultObject.setServiceeventid(sereventId);
            }

        }



    }
    /**
     * 登录 事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        switch (event.getEventCode()) {
            case LoginEvent.ACTION_CODE_OTHER_LOGIN:
                finish();
                break;
        }
    }

}
