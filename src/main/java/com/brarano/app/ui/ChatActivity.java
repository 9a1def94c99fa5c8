/*
 * Runs a one-to-one chat screen. It resolves the peer's ChatSession from intent extras, starts a
 * CallStatsManager session with itself as the listener, and shows messages through
 * ChatMessageAdapter, redrawing and scrolling as callbacks arrive. Typed text goes out either
 * through TranslateManager or directly. Images and videos come back through onActivityResult from
 * pickers and a recorder; each gets a thumbnail or a compressed copy in the cache and is then
 * sent. Gift, coin card, VIP purchase and a lazily inflated emoji grid are overlay panels, and
 * EventBus subscribers react to translation results, payments, gift events, profile updates and
 * bans. onNewIntent swaps to a different peer by stopping and restarting the session, and
 * onDestroy stops it.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.google.gson.Gson;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.manager.AppConfigManager;
import com.brarano.app.manager.BlockManager;
import com.brarano.app.data.CacheManager;
import com.brarano.app.manager.ForbiddenUserManager;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.data.cache.BitmapCache;
import com.brarano.app.data.emoji.EmojiPageBinder;
import com.brarano.app.data.emoji.EmojiPageCallback;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.network.message.FollowRequest;
import com.brarano.app.data.translate.TranslateManager;
import com.brarano.app.util.FileUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.media.MediaPicker;
import com.brarano.app.logic.videogame.CallStatsManager;
import com.brarano.app.logic.videogame.ChatCallbacks;
import com.brarano.app.logic.videogame.ChatDataManager;
import com.brarano.app.logic.videogame.ChatManager;
import com.brarano.app.logic.videogame.ChatStateManager;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoGameEventTracker;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.adapter.ChatMessageAdapter;
import com.brarano.app.ui.adapter.ImageGridAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.card.CardFragment;
import com.brarano.app.ui.dialog.CoinTipDialog;
import com.brarano.app.ui.dialog.CoinTipListener;
import com.brarano.app.ui.event.GooglePayEvent;
import com.brarano.app.ui.event.MessageLongClickEvent;
import com.brarano.app.ui.event.ShowCardEvent;
import com.brarano.app.ui.event.TipsClickEvent;
import com.brarano.app.ui.panel.EmojiPageAdapter;
import com.brarano.app.ui.panel.GiftFragment;
import com.brarano.app.ui.video.purchase.MatchActionListener;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.ui.widget.NpaLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimViewHolder;
import com.brarano.app.ui.widget.ViewFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity implements
		ChatCallbacks.Listener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
		ChatStateManager.Listener, MatchActionListener {

	/**
	 * Created in onCreate and replaced by a new instance when onNewIntent switches peers. The
	 * callbacks below only call notifyDataSetChanged on it.
	 */
	private ChatMessageAdapter messageAdapter = null;

	/**
	 * Set when pull-to-refresh starts loading older messages, and cleared only by
	 * onMessageArrived. While it is set, an arriving message does not scroll, so the user stays
	 * where they pulled.
	 */
	boolean loadingMore = false;

	@BindView(R.id.btnTranslate)
	ImageView btnTranslate;
	@BindView(R.id.btn_back)
	ImageButton btnBack;
	@BindView(R.id.btnRight)
	ImageButton btnRight;
	@BindView(R.id.sendmsg)
	ImageView sendmsg;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	BGARefreshLayout refreshLayout;

	/**
	 * Columns of the emoji grid and emojis per page. Both are computed in onCreate and read when
	 * the emoji grid is first built.
	 */
	private int emojiColumns;
	private int emojisPerPage;

	/**
	 * The peer of this chat. It stays null when the intent had no extras, and getChatUid then
	 * returns null to every caller.
	 */
	private ChatSession chatUser;

	@BindView(R.id.inputmsg)
	EditText inputmsg;
	@BindView(R.id.ivEmoji)
	ImageView ivEmoji;
	@BindView(R.id.btnGift)
	ImageView btnGift;
	/**
	 * Emoji panel container. It is null until ensureMenuBar first inflates it, so hideEmojiPanel
	 * and showEmojiPanel check for null and can run before that.
	 */
	protected RelativeLayout menuBar;
	@BindView(R.id.chatmenubar)
	KeyboardLayout chatmenubar;

	@BindView(R.id.gift_layout)
	RelativeLayout giftLayout;
	@BindView(R.id.gift_content)
	FrameLayout giftContent;
	@BindView(R.id.card_content)
	FrameLayout cardContent;
	@BindView(R.id.flVip)
	FrameLayout flVip;

	@BindView(R.id.title)
	TextView titleText;

	/**
	 * Set to null on each hide, so the next showGiftPanelFor builds a new fragment. The card and
	 * VIP fragments, by contrast, are created once and reused.
	 */
	private GiftFragment giftFragment;
	private CardFragment cardFragment;
	private VipPurchaseFragment vipFragment;

	private GridView emojiGrid = null;
	private BaseAdapter gridAdapter = null;

	/**
	 * Copy of TranslateManager's enabled flag, set by updateTranslateState. It picks the send path
	 * for typed text and gates the VIP prompt on the translate button.
	 */
	private boolean translateOn = true;

	@BindView(R.id.ivVideoChat)
	ImageView ivVideoChat;

	/**
	 * Resolves the peer in this order: the JSON "user" extra, then an existing session for the
	 * "uid" extra, then a new session that holds only the uid and for which a profile fetch is
	 * requested. Malformed JSON is caught and falls through to the uid lookup. If a bundle is
	 * present but neither extra is usable, the activity finishes; if there is no bundle at all,
	 * nothing is set.
	 */
	@Override
	protected void getExtra() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String uid = bundle.getString("uid");
			try {
				String user = bundle.getString("user");
				if (!StringUtils.isEmpty(user)) {
					Gson gson = new Gson();
					this.chatUser = gson.fromJson(user, ChatSession.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (chatUser == null && !StringUtils.isEmpty(uid)) {
				ChatSession cm = ChatManager.getInstance().findSession(uid);
				if (cm == null) {
					cm = new ChatSession();
					cm.setUserId(uid);

					// The bare session has no name yet. onUserUpdate fills in the name and the
					// title once the requested profile is in the cache.
					UserInfoManager.getSingleton().requestUser(uid);
				}
				chatUser = cm;
			}
			if (chatUser == null) {
				finish();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_activity;
	}

	@Override
	protected boolean isSetFullScreen() {
		return false;
	}

	/**
	 * One handler serves all the bound buttons, and the switch on the view id routes each click.
	 */
	@OnClick({ R.id.btn_back, R.id.btnTranslate, R.id.btnRight, R.id.sendmsg, R.id.ivEmoji, R.id.btnGift, R.id.gift_layout, R.id.ivVideoChat })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btnGift:
			this.showGiftPanel();
			break;
			case R.id.btnRight:
				showMoreMenu();
				break;
		case R.id.btnTranslate:
			// updateTranslateState disables this button while translation is on. A click therefore
			// lands here only when translation is off, and it opens the VIP purchase panel.
			if(!this.translateOn){
				this.showVipFragment();
			}
			break;
		case R.id.sendmsg: {
			String msg = inputmsg.getText().toString();

			// Empty input is ignored. The send button is also hidden while the field is empty.
			if (StringUtils.isEmpty(msg))
				return;

			// The translated path needs both the user's setting and TranslateManager's check for
			// this peer. The "1" passed here matches the only event type that onRecvTranslate
			// handles, and that subscriber is where translated text gets sent.
			if (this.translateOn && TranslateManager.getSingleton().canTranslate(getChatUid())) {
				String uid = ChatDataManager.getInstance().getChatKey(getChatUid());
				TranslateManager.getSingleton().sendTranslated(uid, msg, false, "1");
			}else{
				CallStatsManager.getSingleton().sendText(msg, null, null);
			}

			// Redraw and scroll at once so the new message shows at the bottom. The field is
			// cleared last, after msg has been read from it.
			messageAdapter.notifyDataSetChanged();
			this.scrollToBottom();

			inputmsg.setText("");
			break;
		}
		case R.id.ivEmoji: {
			this.toggleEmojiPanel();
			break;
		}
		case R.id.ivVideoChat: {
			UserInfoManager.getSingleton().startVideoChat();
			Navigator.openScanPage("scan", getChatUid(), 4);
			break;
		}
		case R.id.gift_layout:
			this.hideGiftPanel();
			break;
		}
	}

	/**
	 * Restores the unselected emoji icon, and leaves menuBar alone if it was never inflated.
	 */
	private void hideEmojiPanel() {
		ivEmoji.setImageResource(R.drawable.icon_expression);
		if (menuBar != null) {
			menuBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Jumps to the last adapter position; with 5 items that is position 4.
	 */
	private void scrollToBottom() {
		recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
	}

	@Override
	public void onMessageArrived(IncomingMessage message) {
		if (loadingMore) {
            // Repeats the endRefreshing call made when the refresh began, so the header is closed
            // when the history arrives.
            refreshLayout.endRefreshing();
			messageAdapter.notifyDataSetChanged();
			loadingMore = false;
		} else {
			messageAdapter.notifyDataSetChanged();
			this.scrollToBottom();
		}
	}

	@Override
	public void onMessageUpdated(int chatType, String chatUid) {
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMessageStatusChanged(int state, IncomingMessage im, String errorCode) {

	}

	@Override
	public void onTypingChanged(String typing) {
	}

	@Override
	public void onSessionChanged(String uid) {
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		loadingMore = true;
		CallStatsManager.getSingleton().loadLocalMessages(3, true);
		refreshLayout.endRefreshing();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return false;
	}

	/**
	 * Does nothing when the panel is not visible. Otherwise it removes the fragment and drops the
	 * reference so a fresh one is built next time, then hides both the backdrop layout and its
	 * content frame.
	 */
	public void hideGiftPanel() {
		if (giftLayout.getVisibility() != View.VISIBLE) {
			return;
		}

		FragmentUtils.removeFragment(getSupportFragmentManager(), giftFragment);
		giftFragment = null;

		giftLayout.setVisibility(View.GONE);
		giftContent.setVisibility(View.GONE);
	}

	/**
	 * Closing the card by tapping outside also reports that the coin pop-up was cancelled, which
	 * hideCardFragment alone does not do.
	 */
	public void onClickCardOutSide() {
		hideCardFragment();
		VideoGameEventTracker.getInstance().reportCancelCoinsPop();
	}

	/**
	 * Marks a video send as pending and shows a priced dialog with two options. The first records
	 * a new video. The second either chooses from the private album, when the current user has
	 * private videos, or uploads one.
	 */
	private void showVideoPrompt() {
		videoSending = true;

		UserProfile2 user = VideoGameManager.getSingleton().getCurrentUser();
		// The second label depends on the private video count. onOptionSelected checks the count
		// again at click time, so the action follows the current data.
		final int[] items = new int[] { R.string.create_video, user != null && user.getPrivateVideoCount() > 0 ? R.string.choose_from_private_album : R.string.video_upload };
		final ChatActivity activity = this;

		String pv = getString(R.string.private_video_send_title);
		String msg = String.format(pv, user != null ? user.getChatVideoPrice() : null);

		// replace the "[diamond]" placeholder with the diamond icon
		SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
		// The span covers the 9 characters of "[diamond]", starting at its first occurrence in the
		// formatted text.
		ImageSpan diamond = new ImageSpan(this, R.drawable.gameover_icon_dia, DynamicDrawableSpan.ALIGN_BASELINE);
		int start = msg.indexOf("[diamond]");
		ssb.setSpan(diamond, start, start + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		CoinTipDialog.showWithSpan(this, ssb, new CoinTipListener() {

			@Override
			public void onConfirmed(int type, int tag) {

			}

			@Override
			public void onOptionSelected(int type, int index, int tag) {
				// Type 0 is an option pick. Any other type clears videoSending, so the flag is not
				// left on when the dialog ends without a pick.
				if (type == 0) {

					if (index == 0) {
						MediaPicker.pickMedia(activity, true, true, true);
					} else if (index == 1) {
						UserProfile2 user = VideoGameManager.getSingleton().getCurrentUser();

						if (user != null && user.getPrivateVideoCount() > 0) {
							Navigator.openPrivateVideo(user.getUId(), "100");

						} else {
							MediaPicker.pickMedia(activity, true, false, true);
						}
					}
				} else {
					videoSending = false;
				}
			}
		}, items, 0);
	}

	/**
	 * Set while a video send from showVideoPrompt is pending, and passed as the private flag when
	 * a picked video is sent. It is cleared at the end of the picker branch of onActivityResult,
	 * or when the prompt returns a result that is not an option pick.
	 */
	private boolean videoSending = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The case labels must all differ, so ActivityResultManager.REQUEST_CODE cannot equal 100,
		// 233 or 10002 or the switch will not compile. Unmatched codes go to the superclass.
		switch (requestCode) {
		case 100:
			if (data != null) {
				String imagePath = data.getStringExtra("imageUrl");
				String videoPath = data.getStringExtra("videoUrl");
				// Both the cover image and the video path are required; if either is empty,
				// nothing is sent.
				if (StringUtils.isEmpty(imagePath) || StringUtils.isEmpty(videoPath))
					return;
				CallStatsManager.getSingleton().sendVideo(imagePath, videoPath, 3, true, "1");

			}
			break;
		case 233: {
			if (resultCode == Activity.RESULT_OK && data != null) {
				ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				// Only the first selected item is used. An empty list or an empty first path
				// returns before videoSending is reset.
				if (ListUtils.isEmpty(photos) || StringUtils.isEmpty(photos.get(0)))
					return;

				final String path = photos.get(0);

				// The picker's mode decides how the path is treated: as a video to size-check and
				// thumbnail, or as an image to compress.
				if (droidninja.filepicker.PickerManager.getInstance().showVideo()) {
					long size = FileUtils.getFileSize(path);

					// videos are limited to 20 MB
					if (size > 0 && size <= 20971520L) {
						String thumbPic = null;

						// A full-screen frame is written as a JPEG at quality 90 to a cache file
						// named from the current time, and any file already at that name is
						// deleted first. If writing throws, the thumbnail path becomes null and
						// the video is still sent.
						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
						thumbPic = CacheManager.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
						if (bitmap != null) {
							try {
								File file = new File(thumbPic);
								if (file.exists()) {
									file.delete();
								}
								try (FileOutputStream out = new FileOutputStream(file)) {
									bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
									out.flush();
								}
							} catch (Exception e) {
								e.printStackTrace();
								thumbPic = null;
							}
						}

						CallStatsManager.getSingleton().sendVideo(thumbPic, path, 3, videoSending, "0");
					} else {
						Toast.makeText(this, R.string.video_too_large, Toast.LENGTH_LONG).show();
					}
				} else {
					File f = new File(path);
					if (!f.exists()) {
						return;
					}
					// The compressed copy goes to a cache file named by a generated id, with 640
					// by 640 passed as the target size. sendImage then gets both the compressed
					// path and the original path.
					final String dstPath = CacheManager.getCachePath(0, "" + AppConfigManager.generateId());

					AppConfigManager.compressImage(path, dstPath, 640, 640);

					CallStatsManager.getSingleton().sendImage(dstPath, path, 3);

				}
			}
			// Reached after a video or an image was handled, and also when the result was not
			// RESULT_OK.
			videoSending = false;
			break;
		}
		case ActivityResultManager.REQUEST_CODE:
			if (ActivityResultManager.getSingleton().getPayHandler() != null) {

				// The pay handler gets the result first. The superclass sees it only when the
				// handler returns true, and nothing happens when no handler is set.
				boolean ret = ActivityResultManager.getSingleton().getPayHandler().handleActivityResult(requestCode, resultCode, data);
				if (ret) {
					super.onActivityResult(requestCode, resultCode, data);
				}

			}
			break;
		case 10002:
			if (resultCode == Activity.RESULT_OK) {
				// data is read without a null check, so a RESULT_OK for this request must carry an
				// intent.
				String recPath = data.getStringExtra("recPath");
				data.getStringExtra("picPath");
				// This branch uses the recorder's own private flag, not videoSending.
				boolean priv = data.getBooleanExtra("isPrivateVideo", false);

				if (recPath == null || recPath.length() == 0) {
					return;
				}

				String thumbPic = null;

				// Same thumbnail steps as in the picker branch: a JPEG at quality 90, with a null
				// thumbnail path if writing fails.
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(recPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
				thumbPic = CacheManager.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
				if (bitmap != null) {
					try {
						File file = new File(thumbPic);
						if (file.exists()) {
							file.delete();
						}
						try (FileOutputStream out = new FileOutputStream(file)) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
							out.flush();
						}
					} catch (Exception e) {
						e.printStackTrace();
						thumbPic = null;
					}
				}

				CallStatsManager.getSingleton().sendVideo(thumbPic, recPath, 3, priv, "0");
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	/**
	 * Registers this activity for chat state callbacks and wires the input area so that the
	 * keyboard showing closes the emoji panel. It also toggles the send button with the text and
	 * hides the keyboard when the list is touched.
	 */
	private void setupListeners() {
		ChatStateManager.register(this);
		chatmenubar.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state, int keyboardHeight) {
				if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
					hideEmojiPanel();
				}
			}

			@Override
			public void onKeyBoardHeightChanged(int height) {
			}
		});


		inputmsg.setOnTouchListener(new TextView.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning false leaves the event to the EditText, so focus and cursor placement
				// still happen.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					hideEmojiPanel();
				}
				return false;
			}
		});

		inputmsg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button is visible only while the field holds text.
				if (s.length() > 0)
					sendmsg.setVisibility(View.VISIBLE);
				else
					sendmsg.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Hides the keyboard on any touch of the list. Returning false lets the
				// RecyclerView still scroll.
				hideKeyboard(inputmsg);
				return false;
			}
		});
	}
	
	/**
	 * Uses frame animations for the pull, release and refreshing states, with a spring distance
	 * scale of 0.
	 */
	private void setupRefreshLayout(){
		refreshLayout.setDelegate(this);
		RefreshAnimViewHolder holder = new RefreshAnimViewHolder(this, false);
		holder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
		holder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
		holder.setRefreshingAnimResId(R.drawable.refresh_anim);
		holder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));

		holder.setSpringDistanceScale(0f);
		refreshLayout.setRefreshViewHolder(holder);
	}

	/**
	 * Scrolls to the latest message first. If the panel is open, it closes it. Otherwise it hides
	 * the keyboard, inflates the panel if needed and shows it.
	 */
	private void toggleEmojiPanel() {
		this.scrollToBottom();

		if (menuBar != null && menuBar.getVisibility() != View.GONE) {
			hideEmojiPanel();
		} else {
			this.hideKeyboard(inputmsg);
			ensureMenuBar();

			showEmojiPanel();
		}
	}
	
	/**
	 * Returns early when the panel is hidden. The fragment instance is kept, so showCardFragment
	 * reuses it.
	 */
	private void hideCardFragment() {
		if (cardContent.getVisibility() != View.VISIBLE) {
			return;
		}
		FragmentUtils.removeFragment(getSupportFragmentManager(), cardFragment);

		cardContent.setVisibility(View.GONE);
	}

	/**
	 * Creates the fragment only on the first show and reuses it after that. Each show reports the
	 * coin pop-up to the tracker.
	 */
	private void showCardFragment() {
		if (cardFragment == null) {
			cardFragment = CardFragment.newInstance(getChatUid(), "0");
		}

		FragmentUtils.addFragment(getSupportFragmentManager(), R.id.card_content, cardFragment);
		cardContent.setVisibility(View.VISIBLE);

		VideoGameEventTracker.getInstance().reportShowCoinsPop();
	}

	private void hideVipFragment() {
		if (flVip.getVisibility() != View.VISIBLE) {
			return;
		}
		FragmentUtils.removeFragment(getSupportFragmentManager(), vipFragment);

		flVip.setVisibility(View.GONE);
	}

	/**
	 * The VIP fragment is created once and reused in the same way; it reports back through
	 * onVipClosed and onPurchaseRefreshed. The keyboard is hidden so it does not cover the panel.
	 */
	private void showVipFragment() {
		if (vipFragment == null) {
			vipFragment = VipPurchaseFragment.newInstance(getChatUid(), "4", "6");
			vipFragment.setListener(this);
		}

		FragmentUtils.addFragment(getSupportFragmentManager(), R.id.flVip, vipFragment);
		flVip.setVisibility(View.VISIBLE);

		this.hideKeyboard(inputmsg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setupRefreshLayout();

		setupListeners();

        btnRight.setImageResource(R.drawable.home_icon_more);
        btnRight.setVisibility(View.VISIBLE);

		
		// Service accounts get no more-menu button.
		if (chatUser != null && MeowApp.isServiceAccount(chatUser.getUserId())) {
			btnRight.setVisibility(View.GONE);
		}

		// Example: if dp2px(18) gives 54 and dp2px(54) gives 162 on a 1080-pixel-wide screen, then
		// (1080 - 54) / 162 = 1026 / 162, which truncates to 6 columns.
		emojiColumns = (AppConfigManager.getScreenWidth() - ScreenUtils.dp2px(18.0F)) / ScreenUtils.dp2px(54.0F);
		// Emojis per panel page: three rows of emojiColumns cells, minus one cell. With 6 cells per
		// row that is 17.
		emojisPerPage = emojiColumns * 3 - 1;

		if (chatUser != null) {
			titleText.setText(chatUser.getName());
			// This activity is the session's listener. The session is stopped in onDestroy, or
			// when onNewIntent switches peers.
			CallStatsManager.getSingleton().startSession(chatUser, this);
		}

		// The result is not used here; showMoreMenu calls isFollowing again when it builds its
		// items.
		FriendManager.getSingleton().isFollowing(getChatUid());

		ChatDataManager.getInstance().refreshChatData(getChatUid());
		messageAdapter = new ChatMessageAdapter();

		recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
		recyclerView.setAdapter(messageAdapter);

		// Sets translateOn and the button icon before the first send.
		this.updateTranslateState();
	}


	@Subscribe
	public void onForbiddenUser(ForbiddenUserManager.ForbiddenUserEvent event) {
		if (ForbiddenUserManager.getSingleton().isForbidden(getChatUid())) {
			this.finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGiftMgrEvent(GiftManager.GiftEvent event) {
		// Only this exact combination of type, non-zero value and code opens the card panel; every
		// other gift event is ignored.
		if (event != null && event.getType() == 145 && event.getValue() != 0 && "050101".equals(event.getCode())) {

			this.showCardFragment();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdate(UserInfoManager.UserInfoEvent event) {
        UserProfile2 user = UserInfoManager.getSingleton().getCachedUser(getChatUid());
        if (user != null) {
			if (this.chatUser != null) {
				this.chatUser.setName(user.getNickName());
				titleText.setText(user.getNickName());
			}
        }
    }

	@Subscribe
	public void onItemLongClick(MessageLongClickEvent event) {
		showReportDialog(event.getMessage());
	}

	@Subscribe
	public void onTipsMessageClick(TipsClickEvent event) {
		// Calls equals on event.type, so that field must not be null.
		if (event.type.equals("EVENT_TYPE_VIDEO_MESSAGE")) {
			showVideoPrompt();
		} else if (event.type.equals("EVENT_TYPE_SHOW_GIFT_MESSAGE")) {
			this.showGiftPanel();
		}
	}

	@Subscribe
	public void onShowCardFragment(ShowCardEvent event) {
		this.showCardFragment();
	}

	/**
	 * When translation is enabled, the button shows as open and is disabled. When it is off, the
	 * button shows as closed and is enabled, so a tap can open the VIP offer.
	 */
	private void updateTranslateState() {
		if (TranslateManager.getSingleton().isEnabled()) {
			this.translateOn = true;

			btnTranslate.setImageResource(R.drawable.icon_translate_open);
			btnTranslate.setEnabled(false);

		} else {
			this.translateOn = false;

			btnTranslate.setImageResource(R.drawable.icon_translate_closed);
			btnTranslate.setEnabled(true);
		}
	}

	@Subscribe
	public void onRecvTranslate(TranslateManager.TranslateResultEvent event) {
		// Handles only type "1", the type the send path passes to sendTranslated.
		if (!"1".equals(event.type)) {
			return;
		}

		// When the trial ends, this hides the keyboard, shows a toast, refreshes translateOn, and
		// opens the VIP panel 2000 ms later through a handler on the main looper. The translated
		// text is still sent below.
		if (event.tryEnd) {
			hideKeyboard(inputmsg);

			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showVipFragment();
				}
			}, 2000);

			ToastUtils.showToast(getString(R.string.trans_try_end));
			this.updateTranslateState();
		}

		// The recipient comes from event.targetUid, not from chatUser.
		CallStatsManager.getSingleton().sendText(event.text, event.targetUid, null);

	}

	@Subscribe
	public void onRecvGooglePayResult(GooglePayEvent event) {
        // Only results whose source is "CHAT" count. A product with days is reported as a VIP
        // purchase; anything else, including a null product, is reported as a card purchase. A
        // successful purchase also closes the card panel.
        if (!"CHAT".equals(event.source)) {
            return;
        }

        ProductItem product = ActivityResultManager.getSingleton().getCurrentProduct();

        if (event.success) {
			hideCardFragment();
			if (product != null && product.hasDays()) {
				VideoGameEventTracker.getInstance().reportBuyVipSuccess(getChatUid(), VideoGameEventTracker.toSceneName("4"),
						product != null ? product.getIosId() : null, product != null ? product.getAmount() : null, event.purchase, product);
			} else {
				VideoGameEventTracker.getInstance().reportBuyCardSuccess(getChatUid(), VideoGameEventTracker.toSceneName("4"),
						product != null ? product.getIosId() : null, product != null ? product.getAmount() : null, event.purchase, product);
			}
		} else {
			if (product != null && product.hasDays()) {
				VideoGameEventTracker.getInstance().reportBuyVipFailed(getChatUid(), VideoGameEventTracker.toSceneName("4"),
						product != null ? product.getIosId() : null, product != null ? product.getAmount() : null);
			} else {
				VideoGameEventTracker.getInstance().reportBuyCardFailed(getChatUid(), VideoGameEventTracker.toSceneName("4"),
						product != null ? product.getIosId() : null, product != null ? product.getAmount() : null);
			}
		}
    }

	/**
	 * Click handler for every emoji page. A null item text acts as delete, an empty text is
	 * ignored, and any other text is inserted at the cursor.
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();
			String text = adapter.getItemText(pos);

			// a null item is the delete key: remove the last emoji token or the last character
			if(text==null){
				String msg = inputmsg.getText().toString();

				if (msg != null && !msg.equals("")) {
					int startPos = -1;
					// Example: for "hi[smile]" the last character is "]", so startPos is 2 and the
					// tail "[smile]" is checked with isEmojiKey. If it is a key, the text becomes
					// "hi"; if not, only the last character is removed. A trailing ")" is matched
					// back to "(" the same way.
					if (msg.lastIndexOf("]") == msg.length() - 1 || msg.lastIndexOf(")") == msg.length() - 1) {

						if (msg.lastIndexOf("]") == msg.length() - 1) {
							startPos = msg.lastIndexOf("[");
						} else {
							startPos = msg.lastIndexOf("(");
						}

						if (startPos >= 0) {
							msg = msg.substring(startPos, msg.length());
						} else {
							msg = null;
						}

						if (BitmapCache.getSingleton().isEmojiKey(msg)) {
							msg = inputmsg.getText().toString().substring(0, startPos);
						} else {
							msg = null;
						}
					}

					if (msg == null || startPos < 0) {
						msg = inputmsg.getText().toString().substring(0, inputmsg.getText().length() - 1);
					}

					inputmsg.setText(msg);
					Editable ea = inputmsg.getText();
					// Puts the cursor at the end after the text is replaced.
					Selection.setSelection(ea, ea.length());
				}
			} else {
				if(text.equals("")){
					return;
				}
				int index = inputmsg.getSelectionStart();
				Editable edit = inputmsg.getText();
				// Inserts at the cursor when it lies inside the text. A cursor at the end (index
				// equal to length) or no selection (-1) appends instead.
				if (index >= 0 && index < edit.length()) {
					edit.insert(index, text);
				} else {
					edit.append(text);
				}
			}
		}
	}
	
	/**
	 * Inflates the ViewStub on first use. Once inflated, the stub leaves the view hierarchy, so a
	 * later lookup of its id finds nothing and the panel is found by its own id instead. The emoji
	 * grid is built only here, when menuBar is first set.
	 */
	protected void ensureMenuBar() {
		if (menuBar == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.chatmenubar_tabhost_viewstub);

			if (viewStub == null) {
				menuBar = (RelativeLayout) findViewById(R.id.chatmenubar_tabhost);
			} else {
				menuBar = (RelativeLayout) viewStub.inflate();
			}
			setupEmojiGrid();
		}
	}

	private void showEmojiPanel() {
		ivEmoji.setImageResource(R.drawable.icon_expression_s);

		if (menuBar != null) {
			menuBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getDefaultTab() {
		return 0;
	}

	/**
	 * Relies on emojiColumns and emojisPerPage from onCreate, so it must not run before onCreate.
	 */
	protected void setupEmojiGrid() {
		this.buildEmojiPages(BitmapCache.getSingleton().getEmojis(), emojisPerPage, emojiColumns, new GridItemClickListener(), new EmojiPageBinder(this,
                emojisPerPage, emojiGrid, gridAdapter));
	}

	/**
	 * Builds one GridView page for each perPage emojis inside a ViewFlow with a dot indicator.
	 * menuBar must already be inflated. A null list just empties the content area. Example: 40
	 * emojis at 17 per page gives (40 + 16) / 17 = 3 pages.
	 */
	protected void buildEmojiPages(List<String> list, final int perPage, int columns, final AdapterView.OnItemClickListener listener,
			final EmojiPageCallback binder) {

		if (list == null) {
			LinearLayout content = (LinearLayout) menuBar.findViewById(R.id.content);
			content.removeAllViews();
			return;
		}

		int resId = R.layout.chat_gridview0;
		
		int page = (list.size() + perPage - 1) / perPage;

		LinearLayout content = (LinearLayout) menuBar.findViewById(R.id.content);
		content.removeAllViews();

		View pagerView = LayoutInflater.from(this).inflate(R.layout.viewflow, content);
		ViewFlow viewFlow = (ViewFlow) pagerView.findViewById(R.id.uviewflow);

		EmojiPageAdapter pagerAdapter = new EmojiPageAdapter();
		CircleFlowIndicator indic = (CircleFlowIndicator) pagerView.findViewById(R.id.ucircle_viewflowindic);
		indic.setRadius(2.5f);
		indic.setSelfSeparation(2.0f);
		viewFlow.setFlowIndicator(indic);

		for (int i = 0; i < page; i++) {
			LayoutInflater inflater = this.getLayoutInflater();
			View gridlayout = inflater.inflate(resId, null);
			GridView gridView = (GridView) gridlayout.findViewById(R.id.chat_gridView0);
			gridView.setNumColumns(columns);
			gridView.setLongClickable(true);
			// Each page adapter gets the full list, its page index, perPage + 1 cells and the page
			// count. Since perPage is columns * 3 - 1, perPage + 1 fills exactly three rows.
			ImageGridAdapter pageGridAdapter = new ImageGridAdapter(this, list, i, perPage + 1, page);
			gridView.setAdapter(pageGridAdapter);
			pagerAdapter.addView(gridlayout);

			if (listener != null) {
				gridView.setOnItemClickListener(listener);
			}
		}
		viewFlow.setAdapter(pagerAdapter);
		// Opens on the first page.
		viewFlow.setSelection(0);
	}

	private void deleteMessage(IncomingMessage im) {
		// Removes the message through CallStatsManager, passing the same 3 this activity uses when
		// loading and sending.
		CallStatsManager.getSingleton().deleteCache(3, im);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the chat state callbacks and ends the session started in onCreate or
		// onNewIntent.
		super.onDestroy();

		ChatStateManager.unregister();
		CallStatsManager.getSingleton().stopSession();
	}

	private void showGiftPanel() {
		this.showGiftPanelFor(getChatUid());
	}

	/**
	 * Reuses an existing gift fragment by pointing it at the given uid, and lets a back press
	 * dismiss it. The backdrop and the content are both shown; a tap on the backdrop reaches
	 * onViewClicked, which closes them.
	 */
	private void showGiftPanelFor(String uid) {
		if (giftFragment == null) {
			giftFragment = GiftFragment.newInstance(uid);

		} else {
			giftFragment.setUid(uid);
		}
		giftFragment.setDismissOnBack(true);
		FragmentUtils.addFragment(getSupportFragmentManager(), R.id.gift_content, giftFragment);

		giftLayout.setVisibility(View.VISIBLE);
		giftContent.setVisibility(View.VISIBLE);

		this.hideKeyboard(inputmsg);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws on return so the list reflects changes made while the activity was paused.
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Null when no peer was resolved. Callers pass the result on to managers and Navigator as it
	 * is.
	 */
	public String getChatUid() {
		if (chatUser != null) {
			return chatUser.getUserId();
		} else {
			return null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String uid = bundle.getString("uid");

			System.out.println("onNewIntent uid=" + uid + " old uid=" + getChatUid());

			if (chatUser != null && !StringUtils.isEmpty(uid) && !uid.equals(chatUser.getUserId())) {
				chatUser = null;
				CallStatsManager.getSingleton().stopSession();
				System.out.println("onNewIntent stopSession");

				try {
					String user = bundle.getString("user");
					if (!StringUtils.isEmpty(user)) {
						Gson gson = new Gson();
						this.chatUser = gson.fromJson(user, ChatSession.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (chatUser == null && !StringUtils.isEmpty(uid)) {
					ChatSession cm = ChatManager.getInstance().findSession(uid);
					if (cm == null) {
						cm = new ChatSession();
						cm.setUserId(uid);

						UserInfoManager.getSingleton().requestUser(uid);
					}

					chatUser = cm;
				}
				if (chatUser == null) {
					this.finish();
				} else {
					titleText.setText(chatUser.getName());
					CallStatsManager.getSingleton().startSession(chatUser, this);
					System.out.println("onNewIntent startSession uid = " + uid + " olchatFriendItem uid=" + chatUser.getUserId());
                    FriendManager.getSingleton().isFollowing(getChatUid());

					ChatDataManager.getInstance().refreshChatData(getChatUid());


					// A new adapter and layout manager replace the old ones, so the view keeps no
					// state from the previous peer.
					messageAdapter = new ChatMessageAdapter();
					
					recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
					recyclerView.setAdapter(messageAdapter);
				}

			}

		}
	}

	/**
	 * Offers a single option, report. Picking it deletes the message locally, redraws, and opens
	 * the report screen with the message id and its type as text. With a null message, the report
	 * still opens without them.
	 */
	private void showReportDialog(IncomingMessage message) {

		int[] items = new int[] { R.string.report };
		CoinTipDialog.showOptions(this, new CoinTipListener() {
			@Override
			public void onConfirmed(int type, int tag) {

			}

			@Override
			public void onOptionSelected(int type, int index, int tag) {
				if (type == 0 && index == 0) {
					String msgId = null;
					String msgType = null;

					if (message != null) {
						msgId = message.getMsgId();
						msgType = "" + message.getType();
						
						deleteMessage(message);
						messageAdapter.notifyDataSetChanged();
					}

					// Reporting needs a peer uid, so a blank uid skips it.
					if (!StringUtils.isBlank(getChatUid())) {
					Navigator.openReport(getChatUid(), VideoGameManager.REPORT_SOURCE_CHAT, msgType, msgId);

					}
				}
			}
		}, items, 0);
	}

    /**
     * Menu items map to actions by index: 0 profile, 1 follow toggle, 2 clear messages, 3 report,
     * 4 block. Changing the array order means changing the index checks too.
     */
    private void showMoreMenu() {

		// The label is chosen when the menu opens, and the click re-checks the follow state, so
		// the action matches the state at tap time.
		int itemResId = FriendManager.getSingleton().isFollowing(getChatUid()) ? R.string.cancel_follow : R.string.follow;
        final int[] items = new int[]{R.string.show_profile, itemResId, R.string.clean_msg, R.string.report, R.string.block};

        CoinTipDialog.showOptions(this, new CoinTipListener() {

            @Override
            public void onConfirmed(int type, int tag) {

            }

            @Override
            public void onOptionSelected(int type, int index, int tag) {
                if (type == 0) {
                    if (index == 0) {
                        Navigator.openProfile(getChatUid());
                    } else if(index == 1){
                        if(FriendManager.getSingleton().isFollowing(getChatUid())){
                            FriendManager.getSingleton().unfollow(getChatUid());
                        }else{
                            FollowRequest request = new FollowRequest();
                            request.uid = getChatUid();
                            FriendManager.getSingleton().follow(request);
                        }
                    } else if(index == 2){
						// Clearing needs a second confirmation, and only a confirm of type 0
						// clears.
						CoinTipDialog.showConfirm(ChatActivity.this, new CoinTipListener() {
							@Override
							public void onConfirmed(int type, int tag) {
								if(type == 0){
									CallStatsManager.getSingleton().clear(3);
								}
							}

							@Override
							public void onOptionSelected(int type, int index, int tag) {

							}
						}, R.string.tips, getString(R.string.delete_all_msg), R.string.confirm, R.string.cancel, 0, false);
					} else if(index == 3){
						if (!StringUtils.isBlank(getChatUid())) {
							Navigator.openReport(getChatUid(), VideoGameManager.REPORT_SOURCE_CHAT, null, null);
						}
					} else if (index == 4) {
                        confirmBlock(getChatUid());
                    }
                }
            }
        }, items, 0);

    }

    /**
     * Blocks the uid only when the dialog confirms with type 0; any other result does nothing.
     */
    private void confirmBlock(final String uid) {
        CoinTipDialog.showTextConfirm(this, new CoinTipListener() {
            @Override
            public void onConfirmed(int type, int tag) {
                if (type == 0) {
                    BlockManager.getInstance().block(uid);
                }
            }

            @Override
            public void onOptionSelected(int type, int index, int tag) {

            }
        }, getString(R.string.block_dialog_content), getString(R.string.block), getString(R.string.not_now), 0);

    }

	@Override
	public void onVipClosed() {
		this.hideVipFragment();
	}

	@Override
	public void onPurchaseRefreshed() {
		messageAdapter.notifyDataSetChanged();
	}
}
