/*
 * Shows the points shop screen and rewards watching video ads. On creation it sets up a two-column
 * item list and, if the user is logged in, requests shop data with isWatchAdv "0"; otherwise it
 * opens the login screen for a result. onDataLoaded fills in the exchange time, the remaining
 * points, today's remaining reward-video count and the item list. It also stores which of two
 * reward-video SDKs the next video-logo tap will use, chosen by whether the remaining count is odd
 * or even. When either SDK reports a finished video, the shop request is sent again with "1", and
 * closing the ad shows a success toast only if the video finished. Tapping an item's task button
 * sends an exchange request; if it succeeds, the shop data and user info are requested again.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.IntegralAdapter;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.LastLeftintegralBean;
import com.kf.ttjsq.bean.ShopBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.AdHelper;
import com.kf.ttjsq.utils.AdToast;
import com.kf.ttjsq.utils.RewardToast;
import com.kf.ttjsq.utils.ToastUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own listener for item-button callbacks from the adapter and for
 * RewardVideoAD events, so the ad callbacks further down belong to the RewardVideoAD path, not the
 * TTRewardVideoAd path.
 */
public class NewIntegralActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, ViewArrayListener ,RewardVideoADListener {

	@BindView(R.id.back_img)
	ImageView backImg;
	@BindView(R.id.title_text)
	TextView titleText;
	@BindView(R.id.right_img)
	ImageView rightImg;
	@BindView(R.id.dot_img)
	ImageView dotImg;
	@BindView(R.id.right_img_2)
	ImageView rightImg2;
	@BindView(R.id.suples_time)
	TextView suplesTime;
	@BindView(R.id.integralView)
	VRecyclerView integralView;
	@BindView(R.id.intregral_detail)
	TextView intregralDetail;
	@BindView(R.id.inter_time_text)
	TextView interTimeText;
	@BindView(R.id.inter_mine_text)
	TextView interMineText;
	@BindView(R.id.intergal)
	TextView intergal;
	@BindView(R.id.tip)
	TextView tip;
	@BindView(R.id.change_record)
	Button changeRecord;

	@BindView(R.id.video_logo)
	ImageView videoLogo;
	@BindView(R.id.touxiang)
	CircleImageView touxiang;
	@BindView(R.id.nickname)
	TextView nickname;
	@BindView(R.id.task_text)
	TextView taskText;


	/**
	 * A new instance is made on each video-logo tap while the stored ad type is 2, and
	 * showRewardAd reads it.
	 */
	private RewardVideoAD rewardVideoAd;

	/**
	 * All three flags are reset before each RewardVideoAD load. adLoaded decides whether the ad
	 * may be shown, and videoWatched decides whether closing the ad shows the success toast.
	 */
	private boolean  adLoaded, videoCached, videoWatched;

	private IntegralAdapter adapter;
	private static final String LOG_TAG = "IntegralActivity";
	/**
	 * This is the application context, used for prefs, toasts, the adapter and Picasso.
	 */
	private Context context = TtjsqApplication.getAppContext();
	/**
	 * This list backs the adapter. setIntValues turns an item position back into an id through
	 * this list, so it must hold the same items in the same order as the adapter.
	 */
	private List<ShopBean.WpIntegralMainListBean> integralList = new ArrayList<>();

	private int currentPage = 1;
	/**
	 * These are the values sent in the isWatchAdv header: "1" after a finished video, "0" for a
	 * plain refresh.
	 */
	public static final String WATCH_ADV_DONE = "1";
	public static final String WATCH_ADV_NONE = "0";

	public NewIntegralActivity activity = this;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		ButterKnife.bind(this);

		initTitleBar();
		initIntegralList();
		initData5();
		// The video logo is shown unless the stored show-ad flag is exactly "0".
		if(! UserInfoPrefs.getIsShowAd(context).equals("0")){
			videoLogo.setVisibility(View.VISIBLE);
		}else{
			videoLogo.setVisibility(View.GONE);
		}

		setIntroText();
	}

	/**
	 * This is created on each video-logo tap while the ad type is 1, before requestRewardVideo,
	 * which calls it.
	 */
	private TTAdNative adNative;
	private TTRewardVideoAd ttRewardVideoAd;
	/**
	 * Set by the first active-download callback and cleared when the download goes idle.
	 */
	private boolean downloading = false;

	/**
	 * Builds a vertical or horizontal slot for the given code id and loads it. As soon as the ad
	 * loads, it attaches listeners and shows the ad at once. Load errors and caching callbacks are
	 * ignored, so a failed load shows nothing.
	 */
	private void requestRewardVideo(String str, int or_type) {
		AdSlot updCodeId = new AdSlot.Builder().setCodeId(str)
				.setSupportDeepLink(true).setImageAcceptedSize(1080, 1920)
				.setRewardName("金币") // 奖励的名称
				.setRewardAmount(3) // 奖励的数量
				.setUserID("user123") // 用户id,必传参数
				.setMediaExtra("media_extra") // 附加参数，可选
				.setOrientation(or_type) // 必填参数，期望视频的播放方向：TTAdConstant.VERTICAL
											// 或 TTAdConstant.HORIZONTAL
				.build();
		adNative.loadRewardVideoAd(updCodeId,
				new TTAdNative.RewardVideoAdListener() {
					@Override
					public void onError(int i, String s) {
					}

					@Override
					public void onRewardVideoCached() {

					}

					@Override
					public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
						ttRewardVideoAd = ad;
						ttRewardVideoAd
								.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

									@Override
									public void onAdShow() {

									}

									@Override
									public void onAdVideoBarClick() {

									}
									// Each loaded ad has its own listener, so completion is
									// tracked per ad. onAdClose shows the toast only if
									// onVideoComplete ran first.
									private boolean videoDone = false;

									@Override
									public void onAdClose() {
										if (videoDone) {
											RewardToast.showSuccessToast(context,"恭喜获得8积分");
										}
									}

									@Override
									public void onVideoComplete() {
										videoDone = true;
										// The server reply to this request updates the counts and
										// the stored ad type for the next tap.
										reportWatchAdv(WATCH_ADV_DONE);
									}
									@Override
									public void onSkippedVideo() {
									}

									@Override
									public void onVideoError() {
									}

									@Override
									public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
									}

								});
						ttRewardVideoAd
								.setDownloadListener(new TTAppDownloadListener() {
									@Override
									public void onIdle() {
										downloading = false;
									}

									@Override
									public void onDownloadActive(
											long totalBytes, long currBytes,
											String fileName, String appName) {
										if (!downloading) {
											downloading = true;
										}
									}

									@Override
									public void onDownloadPaused(
											long totalBytes, long currBytes,
											String fileName, String appName) {
									}

									@Override
									public void onDownloadFailed(
											long totalBytes, long currBytes,
											String fileName, String appName) {
									}

									@Override
									public void onDownloadFinished(
											long totalBytes, String fileName,
											String appName) {
									}

									@Override
									public void onInstalled(String fileName,
											String appName) {

									}
								});
						// The field was assigned just above, so the toast is reached only if the
						// SDK passed null.
						if (ttRewardVideoAd != null) {
							ttRewardVideoAd
									.showRewardVideoAd(
											NewIntegralActivity.this,
											TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
											"scenes_test");
							// Cleared after showing so the field never holds an ad that was
							// already shown.
							ttRewardVideoAd = null;
						} else {
							AdToast.show(NewIntegralActivity.this, "请先加载广告");
						}

					}
				});
	}

	/**
	 * The 20 views per day and 8 points per view in this text match the 20 used in onDataLoaded
	 * and the reward toast.
	 */
	private void setIntroText() {
		intregralDetail.setText("1、每日前20次观看视频可获积分；\n"
				+ "2、每次观看视频可赚取8积分；\n" + "3、积分可用于兑换免费加速时长，兑换成功后加速时长即开始消\n"
				+ "      耗，时长消耗完毕即结束加速；\n" + "4、获取的积分不使用可累计，但有效期至当年12月31日23：59；\n"
				+ "5、积分也能够在天天加速器内兑换其他不定期上架的限时商品，\n"
				+ "      具体商品信息请留意积分商城；\n"
				+ "6、本页面解释权归天天加速器所有。\n\n" + "友情提示：请兑换足够的时长后再开始游戏，以免造成不必要的困扰！");
	}

	private void initTitleBar() {
		rightImg.setVisibility(View.GONE);
		titleText.setText("积分商城");
	}

	/**
	 * The login screen's result comes back through onActivityResult, which finishes the same setup
	 * once login succeeds.
	 */
	private void initData5() {
		if (AppHelper.isLoggedIn()) {
			reportWatchAdv(WATCH_ADV_NONE);
			loadUserInfo();
		} else {
			goToLogin();
		}

	}

	/**
	 * Only the profile header is refreshed here; shop data is not requested again on return.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (AppHelper.isLoggedIn()) {
			loadUserInfo();
		}

	}

	/**
	 * Each value is applied only when it is non-null and non-empty; otherwise the view keeps what
	 * it already shows.
	 */
	private void loadUserInfo() {
		if (null != UserInfoPrefs.getHeadImgUrl(context)
				&& !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(context))) {
			Picasso picasso = Picasso.with(context);
			picasso.load(UserInfoPrefs.getHeadImgUrl(context))
					.into(touxiang);
		}
		if (null != UserInfoPrefs.getNickName(context)
				&& !TextUtils.isEmpty(UserInfoPrefs.getNickName(context))) {
			nickname.setText(UserInfoPrefs.getNickName(context));
		}
	}

	private void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, MyLoginActivity.class);
		startActivityForResult(intent, AppConstants.loginRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other results with no data are dropped. The login result is handled even without data,
		// because login state is read from AppHelper, not from the intent.
		if (null == data && AppConstants.loginRequestCode != requestCode) {
			return;
		}
		if (AppConstants.loginRequestCode == requestCode) {
			boolean showLogin = AppHelper.isLoggedIn();
			// If the user is still not logged in after the login screen, the shop closes instead
			// of showing empty data.
			if (showLogin == false) {
				finish();
			} else {
				reportWatchAdv(WATCH_ADV_NONE);
				loadUserInfo();
			}
		}
	}

	/**
	 * 初始化列表
	 */
	private void initIntegralList() {
		adapter = new IntegralAdapter(context);
		integralView.setLayoutManager(new GridLayoutManager(context,2));
		integralView.setAdapter(adapter);
		adapter.setClickListener(this);
	}

	/**
	 * 请求积分商城数据，并上报是否看完广告视频
	 */
	private void reportWatchAdv(String isWatchAdv) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			HashMap<String, Object> headers = new HashMap<>();
			headers.put("isWatchAdv", isWatchAdv);
			httpRequester.request(AppConstants.baseUrl,
					headers, AppConstants.SHOP_INFO_PATH, ShopBean.class,
					RequestTags.INTEGRAL_SHOP);
		} else {
			ToastUtils.showToastRes(R.string.network_not_connected, context);
			return;
		}
	}

	@Override
	public void onDataLoaded(Object response, String tag) {

		// The tag decides which bean class the response is cast to, matching the class passed with
		// that tag.
		if (tag.equals(RequestTags.INTEGRAL_SHOP)) {
			ShopBean log = (ShopBean) response;
			if (log != null) {
				if (log.getError() != null
						&& log.getError().equals(AppConstants.successCode)) {
					if (!TextUtils.isEmpty(log.getExchangeTime())) {
						interTimeText.setText(log.getExchangeTime());
					} else {
						interTimeText.setText("0");
					}
					interMineText.setText("" + log.getLastLeftintegral());
					// Remaining count = 20 - watchAdvTimes. For example, 7 watched gives 13, so
					// the text says 13 and updateRewardLimit stores ad type 1.
					suplesTime.setText("· 今日还可看"+(20 - log.getWatchAdvTimes())+"个获得积分的视频" + " ·");
					updateRewardLimit(20 - log.getWatchAdvTimes());
					// The list is replaced only when the server sends a non-empty list; otherwise
					// the previous items stay on screen.
					if (log.getWpIntegralMainList() != null
							&& log.getWpIntegralMainList().size() > 0) {
						integralList.clear();
						integralList.addAll(log.getWpIntegralMainList());
						adapter.setItems(integralList);
					}
				} else {
					Toast.makeText(context, log.getMsg(), Toast.LENGTH_LONG)
							.show();
				}
			}
		} else if (tag.equals(RequestTags.INTEGRAL_EXCHANGE)) {
			LastLeftintegralBean log = (LastLeftintegralBean) response;
			if (log != null) {
				if (log.getError() != null
						&& log.getError().equals(AppConstants.successCode)) {
					Toast.makeText(context, log.getMsg(), Toast.LENGTH_LONG)
							.show();
					// After a successful exchange, the shop is requested again so the point
					// balance updates.
					reportWatchAdv(WATCH_ADV_NONE);
					AppHelper.requestUserInfo(context);
				} else {
					Toast.makeText(context, log.getMsg(), Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	/**
	 * 按剩余次数的奇偶交替选择广告平台
	 */
	private void updateRewardLimit(int i) {
		// Odd counts from 1 to 19 choose type 1, the TTRewardVideoAd path; even counts from 0 to
		// 20 choose type 2, the RewardVideoAD path. For example, 12 gives 2. Counts outside 0 to
		// 20 leave the stored type unchanged.
		switch (i) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 9:
		case 11:
		case 13:
		case 15:
		case 17:
		case 19:
			UserInfoPrefs.setAdType(context, 1);
			break;
		case 0:
		case 2:
		case 4:
		case 6:
		case 8:
		case 10:
		case 12:
		case 14:
		case 16:
		case 18:
		case 20:
			UserInfoPrefs.setAdType(context, 2);


			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop;
	}

	@Override
	public void initData() {
	}

	@Override
	public void setIntValues(View view, int... values) {
		switch (view.getId()) {
		case R.id.task_button:
			// values[0] is the adapter position of the tapped item.
			claimTaskReward(integralList.get(values[0]).getId());
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the item id to the exchange path; the reply arrives in onDataLoaded with the
	 * INTEGRAL_EXCHANGE tag.
	 */
	private void claimTaskReward(String id) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			HashMap<String, Object> headers = new HashMap<>();
			headers.put("id", id);
			httpRequester.request(AppConstants.baseUrl,
					headers, AppConstants.EXCHANGE_INTEGRAL_PATH,
					LastLeftintegralBean.class, RequestTags.INTEGRAL_EXCHANGE);
		} else {
			ToastUtils.showToastRes(R.string.network_not_connected, context);
			return;
		}
	}

	@Override
	public void setStringValues(View view, String... values) {

	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

	}


	@OnClick({2131297474, 2131296376, 2131297286, 2131297086, 2131296544, 2131297085, 2131297302, 2131296899,
			2131297279, 2131296462, 2131297250, 2131296685})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.change_record:
				Intent recordIntent = new Intent(context, ChangeRecordActivity.class);
				startActivity(recordIntent);
				break;
			case R.id.video_logo:
				// A stored type other than 1 or 2 makes this tap do nothing.
				if (UserInfoPrefs.getAdType(context) == 2) {
					// Showing happens later, from onADLoad, once this load finishes.
					rewardVideoAd = new RewardVideoAD(this, AppConstants.GDT_APP_ID, "YOUR_GDT_POS_ID", this);
					adLoaded = false;
					videoCached = false;
					videoWatched = false;
					rewardVideoAd.loadAD();
				} else {
					if (UserInfoPrefs.getAdType(context) == 1) {
						TTAdManager ttAdManager = AdHelper.get();
						// The SDK's permission check runs before the native loader is created.
						AdHelper.get().requestPermissionIfNecessary(this);
						adNative = ttAdManager.createAdNative(getApplicationContext());
						requestRewardVideo("YOUR_TT_CODE_ID", TTAdConstant.VERTICAL);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the ad only if it has loaded, has not been shown yet and is more than one second from
	 * expiry. For example, with an expire timestamp of 100000, it shows only while elapsedRealtime
	 * is below 99000. Each failing check shows its own toast.
	 */
	void showRewardAd(){
		if (adLoaded && rewardVideoAd != null) {
			if (!rewardVideoAd.hasShown()) {
				long delta = 1000;//过期时间 在广告过期前一秒展示
				if (SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - delta)) {
					rewardVideoAd.showAD();
				} else {
					Toast.makeText(this, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onADLoad() {
		this.adLoaded = true;
		// Showing straight after loading means one tap leads directly to playback.
		showRewardAd();
	}

	@Override
	public void onVideoCached() {
		this.videoCached = true;
		Log.i(LOG_TAG, "onVideoCached");
	}
	@Override
	public void onADShow() {
		Log.e(LOG_TAG, "onADShow");
	}

	@Override
	public void onADExpose() {
		Log.e(LOG_TAG, "onADExpose");
	}

	@Override
	public void onReward() {
		Log.e(LOG_TAG, "onReward");
	}

	@Override
	public void onADClick() {
		Log.e(LOG_TAG, "onADClick");
	}

	@Override
	public void onVideoComplete() {
		Log.e(LOG_TAG, "onVideoComplete");
		videoWatched = true;
		// This matches the TTRewardVideoAd path: a finished video sends "1" and refreshes the
		// counts.
		reportWatchAdv(WATCH_ADV_DONE);
	}

	@Override
	public void onADClose() {
		Log.e(LOG_TAG, "onADClose");
		// Closing before the video finishes shows no toast.
		if (videoWatched) {
			RewardToast.showSuccessToast(context,"恭喜获得8积分");
		}
	}

	@Override
	public void onError(AdError adError) {
		// The code and message are formatted with the default locale and shown in a long toast;
		// the load flags are left as they are.
		String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
				adError.getErrorCode(), adError.getErrorMsg());
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@OnClick(2131297474)
	public void onViewClicked() {
	}
}
