/*
 * Shows one dictionary entry (its title, a description text loaded in the background, a footer
 * toolbar for favorite, bookmark, share, listen, resize and close, and a native ad) and speaks the
 * title or the selected text through a two-language TTS manager. onCreate writes a history row and
 * builds a RankedEntry. The first onCreateView loads the item, hands that entry to the activity,
 * wires every view to this fragment as click listener and starts the text load;
 * finishEnterAnimation then runs a span restore task. The static SharedViews fields and the static
 * ttsUtterance are shared with TTS callbacks and selection handling. Bookmark and favorite events
 * from other pages update the cached item, filtered by this page's key.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.backup.BackupManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravolor.R;
import com.bravolor.mainmodel.appads.AdItem;
import com.bravolor.mainmodel.appads.AppAdsLayout;
import com.bravolor.mainmodel.appads.AppAdsManager;
import com.bravolor.mainmodel.others.HtmlListTagHandler;
import com.bravolor.mainmodel.speech.AnimationState;
import com.bravolor.mainmodel.speech.DualTtsManager;
import com.bravolor.mainmodel.speech.LanguageSlot;
import com.bravolor.mainmodel.speech.SpeakerAnimator;
import com.bravolor.mainmodel.speech.TtsCallback;
import com.bravolor.mainmodel.speech.TtsEventListener;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.BaseFragment;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.PlaybackInterface;
import com.bravolor.mainmodel.util.PlaybackListener;
import com.bravolor.mainmodel.util.RankedEntry;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.mainmodel.util.StringCallback;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class DescriptionFragment extends BaseFragment implements View.OnClickListener,
		StringCallback, TtsEventListener {
	/**
	 * Bundle keys: the first carries the item id in the fragment arguments, the second carries
	 * animFinished across recreation.
	 */
	private static String ITEM_ID_KEY = "item_id";
	private static String ANIM_FINISHED_KEY = "key_anim_finished";

	private int itemId;
	DictionaryDatabase dataStore;
	Item item;
	/**
	 * History entry built in onCreate; its key is filled with the loaded item and it is dispatched
	 * to the activity only on the first view creation.
	 */
	RankedEntry viewRecord;

	TextView titleText;
	TextView descriptionText;
	LinearLayout footerToolbar;
	ImageView resizeButton;
	ImageView closeButton;
	ImageView langIcon;
	LinearLayout footerLayout;
	ImageView favoriteButton;
	ImageView shareButton;
	ImageView listenButton;
	ImageView bookmarkButton;
	LinearLayout bookmarkButtonLayout;
	LinearLayout descriptionHeader;
	TextView bookmarkCountText;
	/**
	 * True from onCreate until the end of the first onCreateView. It selects the footer slide-up
	 * over the whole-view slide-in, and it decides whether the history entry is dispatched.
	 */
	boolean isEntering;

	/**
	 * The movement method the description view had before it was switched to LinkMovementMethod.
	 */
	MovementMethod movementMethod;

	/**
	 * Static, so it is shared by every instance. speakText sets it, and the TTS callbacks drive
	 * it.
	 */
	static TtsCallback ttsUtterance;
	SelectionActionCallback selectionCallback;
	DualTtsManager ttsEngine;
	SpeakerAnimator speakerAnimator;
	SpannableString spannedText;

	/**
	 * Set by finishEnterAnimation and by onSaveInstanceState, and read back from saved state in
	 * onCreate.
	 */
	boolean animFinished;

	AppAdsLayout nativeAdLayout;
	SmartImageView appIcon;
	TextView appTitleText, appDescriptionText;
	ImageView appAdsInfoIcon;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param itemId item id
	 * @return A new instance of DescriptionFragment.
	 */
	public static DescriptionFragment newInstance(int itemId) {
		// Keeping the id in the arguments lets onCreate read it again when the system recreates
		// the fragment.
		DescriptionFragment fragment = new DescriptionFragment();
		Bundle args = new Bundle();
		args.putInt(ITEM_ID_KEY, itemId);
		fragment.setArguments(args);
		return fragment;
	}

	public DescriptionFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isEntering = true;
		dataStore = DictionaryDatabase.getInstance(getActivity(), null);
		animFinished = false;

		// A recreated fragment takes animFinished from the saved bundle; a fresh one starts with
		// false.
		if(savedInstanceState != null) {
			animFinished = savedInstanceState.getBoolean(ANIM_FINISHED_KEY);
		}

		if(getArguments() != null) {
			itemId = getArguments().getInt(ITEM_ID_KEY);
			// insertHistory returns a long that is narrowed to int and stored as the entry
			// position. createdDate is whole seconds since the epoch, so 5,500 ms becomes 5.
			int itemPosition = (int) dataStore.insertHistory(itemId);
			viewRecord = new RankedEntry();
			viewRecord.position = itemPosition;
			viewRecord.createdDate = (int) (System.currentTimeMillis() / 1000);
		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation result;
		// Only the enter-from-right transition gets an end listener bound to this fragment. Every
		// other transition uses the default animation.
		if (nextAnim == R.anim.fragment_enter_from_right) {
			result = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			result.setAnimationListener(new EnterAnimationEndListener(this));
		} else {
			result = super.onCreateAnimation(transit, enter, nextAnim);
		}
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The item is fetched again on every view creation, so the views always reflect the
		// database row.
		item = dataStore.getItemById(itemId, true, true);
		// Runs only when the arguments were present and only on the first creation. The activity
		// receives -1 as the first argument.
		if(viewRecord != null && isEntering) {
			viewRecord.key = item;
			((PlaybackInterface)getActivity()).dispatchHistoryAdded(-1, viewRecord);
		}

		PlaybackBase playbackBase = ((PlaybackBase) getActivity());

		int primaryColor = AppSettings.getPrimaryColorValue(getActivity());

		View rootView = inflater.inflate(R.layout.page_description, container, false);
		closeButton = (ImageView) rootView.findViewById(R.id.item_description_close);
		resizeButton = (ImageView) rootView.findViewById(R.id.item_description_resize);
		langIcon = (ImageView) rootView.findViewById(R.id.item_description_lang_icon);
		titleText = (TextView) rootView.findViewById(R.id.item_title);
		descriptionText = (TextView) rootView.findViewById(R.id.item_description);
		descriptionHeader = (LinearLayout) rootView.findViewById(R.id.description_header);
		footerToolbar = (LinearLayout) rootView.findViewById(R.id.footer_toolbar);
		footerLayout = (LinearLayout) rootView.findViewById(R.id.footer_layout);
		favoriteButton = (ImageView) rootView.findViewById(R.id.desc_favorite_btn);
		bookmarkButton = (ImageView) rootView.findViewById(R.id.desc_bookmark_btn);
		shareButton = (ImageView) rootView.findViewById(R.id.desc_share_btn);
		listenButton = (ImageView) rootView.findViewById(R.id.desc_listen_btn);
		bookmarkButtonLayout = (LinearLayout) rootView.findViewById(R.id.desc_bookmark_btn_lyt);
		bookmarkCountText = (TextView) rootView.findViewById(R.id.desc_bookmark_btn_txt);
		nativeAdLayout = (AppAdsLayout) rootView.findViewById(R.id.native_ad_layout);
		appIcon = (SmartImageView) rootView.findViewById(R.id.desc_app_icon);
		appTitleText = (TextView) rootView.findViewById(R.id.desc_app_title);
		appDescriptionText = (TextView) rootView.findViewById(R.id.desc_app_description);
		appAdsInfoIcon = (ImageView) rootView.findViewById(R.id.desc_app_ads_info);

		nativeAdLayout.setOnClickListener(this);

		appAdsInfoIcon.setOnClickListener(this);

		// Load native ad
		AppAdsManager ads = AppAdsManager.getInstance(getContext());
		ads.countRequest(10);
		// When nextAd returns null the ad block is removed from the layout. Otherwise its title,
		// description and icon are filled in.
		AdItem nativeAdsItem = ads.nextAd();
		if(nativeAdsItem != null) {
			nativeAdLayout.setItem(nativeAdsItem);
			appTitleText.setText(nativeAdsItem.title);
			appDescriptionText.setText(nativeAdsItem.description);
			appIcon.setImage(nativeAdsItem.iconPath);
		}
		else {
			nativeAdLayout.setVisibility(View.GONE);
		}

		// Scaling font
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			//noinspection deprecation
			descriptionText.setTextAppearance(getActivity(), AppSettings.getFontSizeStyle(getActivity()));
		} else {
			descriptionText.setTextAppearance(AppSettings.getFontSizeStyle(getActivity()));
		}

		// The flag is chosen only for language 0 or 1. Any other value leaves the icon visible
		// with its layout default image.
		if(AppSettings.isTwoLanguageSupported(getActivity())) {
			langIcon.setVisibility(View.VISIBLE);
			if(item.language == 0) {
				langIcon.setImageResource(R.drawable.ic_flag_1);
			}
			else if(item.language == 1) {
				langIcon.setImageResource(R.drawable.ic_flag_2);
			}
		}

		favoriteButton.setColorFilter(primaryColor);
		bookmarkButton.setColorFilter(primaryColor);
		shareButton.setColorFilter(primaryColor);
		listenButton.setColorFilter(primaryColor);
		favoriteButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		bookmarkButtonLayout.setOnClickListener(this);
		resizeButton.setOnClickListener(this);

		SharedViews.activity = getActivity();
		SharedViews.descriptionView = descriptionText;
		SharedViews.listenButton = listenButton;
		// Weight sum of the footer buttons. It starts at 4 and drops by 1 for each of listen,
		// favorite and bookmark that is hidden. With no TTS and no bookmark tab it ends at 2.
		float weight = 4.0f;
		if(AppSettings.isTtsSupported(getActivity())) {
			ttsEngine = DualTtsManager.getInstance(
					AppSettings.getTtsFirstLang(getActivity()),
					AppSettings.getTtsSecondLang(getActivity()), this);
			// The animation state is static, so it is reset to STOP for each newly built view.
			SpeakerAnimator.state = AnimationState.STOP;
			// Listen is greyed out and disabled when the item's language has no available engine,
			// or when settings mark TTS for it as unsupported. Language values other than 0 and 1
			// never disable it.
			if((item.language == 0 &&
					(!ttsEngine.isFirstAvailable(getActivity()) ||
							!AppSettings.isTtsFirstLangSupported(getActivity()))) ||
					(item.language == 1 &&
							(!ttsEngine.isSecondAvailable(getActivity()) ||
									!AppSettings.isTtsSecondLangSupported(getActivity())))) {
				listenButton.setEnabled(false);
				listenButton.setColorFilter(Color.GRAY);
				listenButton.setAlpha(0.7f);
			}
		}
		else {
			listenButton.setVisibility(View.INVISIBLE);
			weight -= 1.0f;
		}

		descriptionHeader.setOnClickListener(this);
		// The header takes both clicks and swipe gestures, and the swipe listener is given the
		// hosting activity.
		descriptionHeader.setOnTouchListener(new SwipeTouchListener(getActivity(), playbackBase));

		if(!AppSettings.hasFavoriteTab(getActivity())) {
			favoriteButton.setVisibility(View.GONE);
			weight -= 1.0f;
		}
		else if(item.favorite == 1) {
			favoriteButton.setImageResource(R.drawable.ic_heart_grey600_36dp);
			favoriteButton.setColorFilter(getActivity().getResources().getColor(R.color.favorite_color));
		}
		
		if(!AppSettings.hasBookmarkTab(getActivity())) {
			bookmarkButtonLayout.setVisibility(View.GONE);
			weight -= 1.0f;
		}

		footerLayout.setWeightSum(weight);

		if(isEntering) {
			// The footer rises from 200 px below to its place over 600 ms, starting 100 ms late.
			ObjectAnimator footerTransY = ObjectAnimator.ofFloat(footerToolbar, "translationY", 200f, 0f);
			footerTransY.setStartDelay(100);
			footerTransY.setDuration(600);
			footerTransY.addListener(new EnterAnimatorListener(this));
			footerTransY.start();
		}
		else {
			// On a recreated view the footer is shown at once, with no animation.
			footerToolbar.setVisibility(View.VISIBLE);
		}

		// The callback is registered with the activity. If the description is already maximized it
		// is called right away, so the new view matches that state.
		PlaybackListener playbackListener = new FragmentCallback(this);
		playbackBase.setListener(playbackListener);
		if(playbackBase.isDescriptionMaximized()) {
			playbackListener.onDescriptionMaximized();
		}

		updateBookmarkCount();

		// The old movement method is kept before LinkMovementMethod is set, which makes links in
		// the description clickable.
		movementMethod = descriptionText.getMovementMethod();
		descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
		if (item != null) {
			// Titles longer than 140 characters are cut to their first 120 and get "..." added. A
			// 150-character name becomes 123 characters before HTML parsing.
			if(item.name.length() > 140) {
				titleText.setText(Html.fromHtml(
						new StringBuilder(item.name.substring(0, 120))
								.append("...").toString(), null, new HtmlListTagHandler()));
			}
			else {
				titleText.setText(Html.fromHtml(item.name, null, new HtmlListTagHandler()));
			}

			LoadHtmlTask loadHtmlTask = new LoadHtmlTask(this);
			// A null spannedText means the description HTML has not been parsed yet, so it is
			// loaded on the thread pool; otherwise the parsed text is reused, item.path is
			// filled from it when empty, and it is shown again in the rebuilt view.
			if(spannedText == null) {
				loadHtmlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else {
				if(item.path == null || item.path.isEmpty()) {
					item.path = spannedText.toString();
				}
				finishEnterAnimation();
			}
		}

		// Every view after the first slides in from 400 px left while fading in, over 200 ms.
		if(!isEntering) {
			AnimatorSet animSet = new AnimatorSet();
			ObjectAnimator slideIn = ObjectAnimator.ofFloat(rootView, "translationX", -400f, 0f);
			ObjectAnimator fadeIn = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f);
			animSet.play(slideIn).with(fadeIn);
			animSet.setDuration(200);
			animSet.start();
		}

		// Later recreations of the view skip the history dispatch and the footer slide.
		isEntering = false;
		// The selection callback is stored so that refreshContent can refresh it later.
		selectionCallback = new SelectionActionCallback(this);
		descriptionText.setCustomSelectionActionModeCallback(selectionCallback);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saving state always marks the enter animation as finished, so a restored fragment starts
		// with true.
		animFinished = true;
		outState.putBoolean(ANIM_FINISHED_KEY, animFinished);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		// Speech stops whenever the fragment stops.
		if(ttsEngine != null) {
			ttsEngine.stop();
		}
		super.onStop();
	}

	/**
	 * Shows the number of bookmarks on the item when the list is non-empty and hides the badge
	 * when it is null or empty. Before the view exists the badge field is null and nothing
	 * happens.
	 */
	public void updateBookmarkCount() {
		if(bookmarkCountText != null) {
			if(item.items != null && item.items.size() > 0) {
				bookmarkCountText.setVisibility(View.VISIBLE);
				bookmarkCountText.setText(item.items.size() + "");
			}
			else {
				bookmarkCountText.setVisibility(View.GONE);
			}
		}
	}
	
	private void toggleResize() {
		PlaybackBase playbackInterface = (PlaybackBase) getActivity();
		if(playbackInterface != null) {
			if(playbackInterface.isDescriptionMaximized()) {
				// The maximized state picks the direction: restoreDescription while maximized, maximizeDescription
				// otherwise.
				playbackInterface.restoreDescription();
			} else {
				playbackInterface.maximizeDescription();
			}
		}
	}
	
	private void closeDescription() {
		PlaybackBase playbackInterface = (PlaybackBase) getActivity();
		if(playbackInterface != null) {
			// The activity closes the panel and is given null as its argument.
			playbackInterface.closeDescription(null);
		}
	}
	
	private void showActionConfirmation() {
		// favorite 1 marks the entry as a favorite, so the dialog offers adding when it is not one
		// yet.
		boolean isAdd = item.favorite != 1;
		AppUtils.showConfirmDialog(R.string.action_confirmation_dialog_message, 0, getContext(), isAdd,
				new DialogClickListener(this));
	}

	private void shareText() {
		// Selection offsets come from the description view and are sorted with min and max, then
		// applied to item.path. With no selection the title, a blank line and the path are shared,
		// with -1 offsets.
		if (descriptionText.getSelectionStart() != descriptionText.getSelectionEnd()) {
			AppUtils.shareText(item.path,
					Math.min(descriptionText.getSelectionStart(), descriptionText.getSelectionEnd()),
					Math.max(descriptionText.getSelectionStart(), descriptionText.getSelectionEnd()), getActivity());
			AppUtils.logAnalyticsEvent("Sharing", "text", "selection");
		} else {
			AppUtils.shareText(item.name + "\n\n" + item.path, -1, -1, getActivity());
			AppUtils.logAnalyticsEvent("Sharing", "text", "full");
		}
	}

	private void showBookmarkDialog() {
		AppUtils.logAnalyticsEvent("Bookmark", "ShowDialog", "from description");
		// The bookmark dialog is built for this item's key and shown on the fragment manager.
		AddBookmarkFragment addBookmarkFragment = AddBookmarkFragment.newInstance(item.key);
		addBookmarkFragment.show(getFragmentManager(), "sdsds");
	}

	private void showAppAdsInfo() {
		// A cancelable notice whose OK button has no listener, so OK only closes it.
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
		builder.setMessage(R.string.app_ads_info_message);
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	/**
	 * Works as a toggle. In two-language mode the chosen slot is first checked, and an unsupported
	 * or unavailable slot shows a toast and stops. If nothing is speaking, the selection or else
	 * the title is spoken; if speech is running, it is stopped.
	 */
	void speakText(View view, final LanguageSlot languageSlot) {
		String text;
		if(AppSettings.isTwoLanguageSupported(getActivity())) {
			if (languageSlot == LanguageSlot.FIRST_LANG) {
				if (!AppSettings.isTtsFirstLangSupported(getActivity()) ||
						!ttsEngine.isFirstAvailable(getContext())) {
					String langDescription = getActivity().getResources().getString(R.string.first_lang_desc);
					String ttsNotSupportedMsg = getActivity().getResources()
							.getString(R.string.activity_tts_not_supported_for_language, langDescription);
					Toast.makeText(getActivity(), ttsNotSupportedMsg, Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (languageSlot == LanguageSlot.SECOND_LANG) {
				if (!AppSettings.isTtsSecondLangSupported(getActivity()) ||
						!ttsEngine.isSecondAvailable(getContext())) {
					String langDescription = getActivity().getResources().getString(R.string.second_lang_desc);
					String ttsNotSupportedMsg = getActivity().getResources()
							.getString(R.string.activity_tts_not_supported_for_language, langDescription);
					Toast.makeText(getActivity(), ttsNotSupportedMsg, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		if (!ttsEngine.isSpeaking()) {
			if (descriptionText.getSelectionEnd() != descriptionText.getSelectionStart()) {
				// A selection made backwards has its start after its end.
				text = descriptionText.getText().toString().substring(
						Math.min(descriptionText.getSelectionStart(), descriptionText.getSelectionEnd()),
						Math.max(descriptionText.getSelectionStart(), descriptionText.getSelectionEnd()));
			} else {
				text = item.name;
			}

			// Text that is empty or only whitespace starts nothing.
			if (!text.trim().isEmpty()) {
				speakerAnimator = SpeakerAnimator.create(SharedViews.listenButton);
				ttsUtterance = new PlaybackControlListener(this, languageSlot, text);
				// Speech starts only from STOP or WAIT. From WAIT the new utterance is first told
				// it stopped, then the animator initialisation is started with it.
				if (speakerAnimator.state == AnimationState.STOP || speakerAnimator.state == AnimationState.WAIT) {
					if (speakerAnimator.state == AnimationState.WAIT) {
						ttsUtterance.onStopped();
					}
					speakerAnimator.startInit(ttsUtterance);
				}
			}
		} else {
			// Stopping goes through the engine first, then tells the current utterance it was
			// force-stopped.
			AppUtils.logAnalyticsEvent("TTS", "stop", "");
			if(ttsEngine != null) {
				ttsEngine.stop();
			}

			if(ttsUtterance != null) {
				ttsUtterance.onForceStopped();
			}
		}
	}

	/**
	 * Told by the selection menu when a selection starts or ends; the speak button follows it.
	 */
	void setSelectionMode(boolean hasTextSelection) {
		updateSpeakButton(hasTextSelection);
	}

	/**
	 * With a selection the button is enabled if either engine is available; without one, only the
	 * first engine counts. Disabled means grey at 0.7 alpha, enabled means primary color at full
	 * alpha. It reads the activity and button from SharedViews.
	 */
	private void updateSpeakButton(boolean hasTextSelection) {
		if(AppSettings.isTtsSupported(SharedViews.activity)) {
			boolean shouldEnabled;
			int color;
			float alpha;
			if(hasTextSelection) {
				if(ttsEngine.isSecondAvailable(SharedViews.activity)) {
					shouldEnabled = true;
					color = AppSettings.getPrimaryColorValue(SharedViews.activity);
					alpha = 1.0f;
				} else if(ttsEngine.isFirstAvailable(SharedViews.activity)) {
					shouldEnabled = true;
					color = AppSettings.getPrimaryColorValue(SharedViews.activity);
					alpha = 1.0f;
				} else {
					shouldEnabled = false;
					color = Color.GRAY;
					alpha = 0.7f;
				}
			} else {
				if(ttsEngine.isFirstAvailable(SharedViews.activity)) {
					shouldEnabled = true;
					color = AppSettings.getPrimaryColorValue(SharedViews.activity);
					alpha = 1.0f;
				} else {
					shouldEnabled = false;
					color = Color.GRAY;
					alpha = 0.7f;
				}
			}

			SharedViews.listenButton.setEnabled(shouldEnabled);
			SharedViews.listenButton.setColorFilter(color);
			SharedViews.listenButton.setAlpha(alpha);
		}
	}

	/**
	 * Recomputes the button from whether the shared description view currently has a non-empty
	 * selection.
	 */
	void updateSpeakButtonFromSelection() {
		updateSpeakButton(SharedViews.descriptionView.getSelectionStart() != SharedViews.descriptionView.getSelectionEnd());
	}

	@Override
	public void onClick(View v) {
		// Views are matched by comparing ids against the fields set in onCreateView.
		if(v.getId() == resizeButton.getId()) {
			toggleResize();
		}
		else if(v.getId() == closeButton.getId()) {
			closeDescription();
		}
		else if(v.getId() == bookmarkButtonLayout.getId()) {
			showBookmarkDialog();
		}
		else if(v.getId() == listenButton.getId()) {
			AppUtils.logAnalyticsEvent("TTS", "start", "down");
			// In two-language mode a selection opens a popup to pick the language, while no
			// selection speaks the title in the item's language (0 is first, any other value
			// second). In one-language mode a selection uses the second slot and no selection uses
			// the first.
			if (AppSettings.isTwoLanguageSupported(getActivity())) {
				if (descriptionText.getSelectionStart() != descriptionText.getSelectionEnd()) {
					android.support.v7.view.menu.MenuBuilder menuBuilder = new android.support.v7.view.menu.MenuBuilder(getActivity());
					MenuInflater menuInflater = getActivity().getMenuInflater();
					menuInflater.inflate(R.menu.speech_recognize_menu, menuBuilder);
					android.support.v7.view.menu.MenuPopupHelper popup =
							new android.support.v7.view.menu.MenuPopupHelper(getActivity(), menuBuilder, listenButton);
					popup.setForceShowIcon(true);
					popup.show();
					popup.getPopup().getListView().setOnItemClickListener(new LanguageItemClickListener(this, popup));
				} else {
					if (item.language == 0) {
						speakText(null, LanguageSlot.FIRST_LANG);
					} else {
						speakText(null, LanguageSlot.SECOND_LANG);
					}
				}
			} else {
				if (descriptionText.getSelectionStart() != descriptionText.getSelectionEnd()) {
					speakText(null, LanguageSlot.SECOND_LANG);
				} else {
					speakText(null, LanguageSlot.FIRST_LANG);
				}
			}
		}
		else if(v.getId() == shareButton.getId()) {
			shareText();
		}
		else if(v.getId() == favoriteButton.getId()) {
			showActionConfirmation();
		}

		// Ads stuff
		else if(v.getId() == nativeAdLayout.getId()) {
			// After the ad opens, the block fades to 0 over 200 ms while its height animates from
			// the current value to 0 over 300 ms, starting 100 ms later.
			nativeAdLayout.openAd();

			ObjectAnimator animAlpha = ObjectAnimator.ofFloat(nativeAdLayout, "alpha", 0f);
			animAlpha.setDuration(200);
			animAlpha.setInterpolator(new android.view.animation.DecelerateInterpolator(0.5f));

			ValueAnimator animHeight = ValueAnimator.ofInt(nativeAdLayout.getHeight(), 0);
			animHeight.setInterpolator(new AccelerateDecelerateInterpolator());
			animHeight.setDuration(300);
			animHeight.setStartDelay(100);
			animHeight.addUpdateListener(new HeightUpdateListener(this));

			AnimatorSet animSet = new AnimatorSet();
			animSet.play(animAlpha).with(animHeight);
			animSet.start();
		}
		else if (v.getId() == appAdsInfoIcon.getId()) {
			showAppAdsInfo();
		}
	}

	@Override
	public void onBookmarkItemsCleared() {
		// The list is emptied and set to null, which updateBookmarkCount treats as having no
		// bookmarks.
		if(item.items != null) {
			item.items.clear();
			item.items = null;
		}
	}

	@Override
	public void deliver(String result) {
		// Looks the delivered string up as an entry title and asks the activity to open that
		// entry. An unknown title does nothing.
		Item resultItem = dataStore.getItemByTitle(result, false, false);
		if(resultItem != null) {
			((PlaybackBase) SharedViews.activity).openLinkedEntry(resultItem.key);
		}
	}

	@Override
	public void onBookmarkItemAdded(int originKey, SearchResult result) {
		// getPageKey() is this fragment's own origin key, so events this fragment raised itself
		// are ignored and only changes made elsewhere are applied here.
		if(getPageKey() != originKey && result.item.key == item.key) {
			// The bookmark list is created on the first bookmark that arrives.
			if(item.items == null) {
				item.items = new ArrayList<>();
			}
			item.items.add(result.options);
			updateBookmarkCount();
		}
	}

	@Override
	public void onFavoriteAdded(int originKey, Item addedItem) {
		// The backup manager is told of the change on every favorite-added event, before the
		// origin and key filter runs.
		new BackupManager(getActivity()).dataChanged();
		if(getPageKey() != originKey && item.key == addedItem.key) {
			item.favorite = 1;
			animateFavorite(null);
		}
	}

	@Override
	public void onBookmarkItemRemoved(int originKey, int rangeKey, int itemKey) {
		// Matching relies on SearchOptions equality with a value built from rangeKey as a float,
		// so 12 is looked up as 12.0f.
		if(getPageKey() != originKey && item.key == itemKey &&
				item.items != null &&
				item.items.contains(new SearchOptions((float) rangeKey))) {
			int index = item.items.indexOf(new SearchOptions((float) rangeKey));
			item.items.remove(index);
			updateBookmarkCount();
		}
	}

	@Override
	public void onBookmarkRemoved(int originKey, int rangeKey) {
		// Unlike onBookmarkItemRemoved, this one does not check the item key. It removes the first
		// matching range from this item's list whenever one is present.
		if(getPageKey() != originKey && item.items != null &&
				item.items.contains(new SearchOptions((float) rangeKey))) {
			int index = item.items.indexOf(new SearchOptions((float) rangeKey));
			item.items.remove(index);
			updateBookmarkCount();
		}
	}

	@Override
	public void onFavoriteRemoved(int originKey, int rangeKey) {
		// The item key is compared with rangeKey here.
		if(getPageKey() != originKey && item.key == rangeKey) {
			item.favorite = 0;
			animateFavorite(null);
		}
	}

	@Override
	public void onStart(String utteranceId) {
		if(ttsUtterance != null) {
			ttsUtterance.onSpeakStarted();
		}
		SharedViews.activity.runOnUiThread(new UiSpeechStartTask(this));
	}

	@Override
	public void onDone(String utteranceId) {
		if(ttsUtterance != null) {
			ttsUtterance.onSpeakEnded();
		}
		SharedViews.activity.runOnUiThread(new UiSpeechStopTask(this));
	}

	@Override
	public void onError(String utteranceId) {
		// An error is handled exactly like a normal end of speech.
		this.onDone(utteranceId);
	}

	@Override
	public void onBeforeSpeak(String utteranceId) {

	}

	@Override
	public void onLanguageStatus(int status, String desiredLang) {
		// LANG_NOT_SUPPORTED stops the utterance and warns the user, while ERROR stops the speaker
		// animation and refreshes the button; both store the language state so it is remembered.
		if (status == TextToSpeech.LANG_NOT_SUPPORTED) {
			if (ttsUtterance != null) {
				ttsUtterance.onStopped();
			}
			Toast.makeText(SharedViews.activity, SharedViews.activity.getString(R.string.tts_language_is_not_supported),
					Toast.LENGTH_SHORT).show();
			updateSpeakButtonFromSelection();
			AppSettings.setLanguageState(status, desiredLang, SharedViews.activity);
		} else if (status == TextToSpeech.ERROR) {
			if (ttsUtterance != null) {
				ttsUtterance.onForceStopped();
			}
			updateSpeakButtonFromSelection();
			AppSettings.setLanguageState(status, desiredLang, SharedViews.activity);
		}
	}

	@Override
	public int getPageKey() {
		// Fixed origin key 4 identifies this fragment in the onBookmarkItemAdded, onFavoriteAdded,
		// onBookmarkItemRemoved, onBookmarkRemoved and onFavoriteRemoved filters.
		return 4;
	}

	@Override
	public void refreshContent() {
		// Re-applies the theme color, favorite icon, bookmark badge and font style to the current
		// views. Each view is null-checked because this can be called without a view.
		if(getActivity() != null) {
			if(selectionCallback != null) {
				selectionCallback.refresh();
			}

			int primaryColor = AppSettings.getPrimaryColorValue(getActivity());

			if(item != null && favoriteButton != null) {
				if (item.favorite == 1) {
					favoriteButton.setImageResource(R.drawable.ic_heart_grey600_36dp);
					favoriteButton.setColorFilter(
							android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.favorite_color));
				} else {
					favoriteButton.setImageResource(R.drawable.ic_heart_outline_grey600_36dp);
					favoriteButton.setColorFilter(AppSettings.getPrimaryColorValue(getActivity()));
				}
			}

			updateBookmarkCount();

			if(bookmarkButton != null) {
				bookmarkButton.setColorFilter(primaryColor);
			}
			if(shareButton != null) {
				shareButton.setColorFilter(primaryColor);
			}
			// The listen button is recolored only when enabled, so a disabled one stays grey.
			if(listenButton != null && listenButton.isEnabled()) {
				listenButton.setColorFilter(primaryColor);
			}

			if(descriptionText != null) {
				// The text colors are saved before setTextAppearance, which can replace them from
				// the style, and are put back afterwards.
				ColorStateList currentColorStates = descriptionText.getTextColors();
				// Scaling font
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					//noinspection deprecation
					descriptionText.setTextAppearance(getActivity(), AppSettings.getFontSizeStyle(getActivity()));
				} else {
					descriptionText.setTextAppearance(AppSettings.getFontSizeStyle(getActivity()));
				}
				descriptionText.setTextColor(currentColorStates);
			}
		}
	}

	@Override
	public void onActivityStop() {
		// The utterance is told it stopped before the engine itself is stopped.
		if(ttsUtterance != null) ttsUtterance.onStopped();
		if(ttsEngine != null) {
			ttsEngine.stop();
		}
	}

	@Override
	public void onActivityDestroy() {
		// On activity destroy the engine is stopped and then shut down.
		if(ttsEngine != null) {
			ttsEngine.stop();
			ttsEngine.shutdown();
		}
		super.onActivityDestroy();
	}

	@Override
	public void onFavoritesCleared() {
		if(item != null) {
			item.favorite = 0;
		}
	}

	/**
	 * Fades the view out and moves it 400 px to the right over 200 ms, and reports to the caller's
	 * listener.
	 */
	public void animateOut(Animator.AnimatorListener listener) {
		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator animAlpha = ObjectAnimator.ofFloat(getView(), "alpha", 1.0f, 0.0f);
		animSet.setDuration(200);
		animSet.addListener(listener);
		ObjectAnimator animTransX = ObjectAnimator.ofFloat(getView(), "translationX", 0f, 400f);
		animSet.play(animAlpha).with(animTransX);
		animSet.start();
	}

	@Override
	public void onBookmarksCleared() {
		if(item.items != null) {
			item.items.clear();
			item.items = null;
		}
	}

	@Override
	public boolean isSpeaking() {
		return ttsEngine != null && ttsEngine.isSpeaking();
	}

	@Override
	public void finishEnterAnimation() {
		// Marks the enter animation done, then starts the span restore task on the thread pool
		// with an empty-string argument.
		animFinished = true;
		new SpanRestoreTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	public void animateFavorite(final ResultCallback callback) {
		// The icon shrinks horizontally to nothing over 150 ms, then grows back through 1, 0.9 and
		// 1 over 450 ms. The end listener of the grow step is given the callback, which may be
		// null.
		ObjectAnimator shrink = ObjectAnimator.ofFloat(favoriteButton, "scaleX", 1f, 0f);
		shrink.setDuration(150);
		shrink.addListener(new ScaleStartListener(this));

		ObjectAnimator grow = ObjectAnimator.ofFloat(favoriteButton, "scaleX", 0f,1f, 0.9f, 1.0f);
		grow.addListener(new ScaleEndListener(this, callback));
		grow.setDuration(450);
		grow.setInterpolator(new DecelerateInterpolator(0.5f));

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(shrink).before(grow);
		animSet.start();
	}
}
