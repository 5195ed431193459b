/*
 * Holds integer Android resource ids in three nested holders, for layouts, strings and view ids,
 * so the feedback and rating code can inflate layouts, find views and show text by constant.
 * Feedback, RatingPrompt and LaunchPrefs read these fields directly, and nothing here holds state
 * or runs logic. Each value has to match the id that the packaged resource table gives the same
 * name, because inflate, findViewById and getString resolve only the number, never the field name.
 */
package com.km.feedback;

/**
 * No instance is ever needed, because every member is a static nested class of static final int
 * constants with constant initializers. Java inlines such constants into the classes that read
 * them, so a changed value only takes effect once those classes are recompiled.
 */
public final class AppResources {
	
	/**
	 * Layout ids passed to LayoutInflater.inflate. Feedback inflates layout_feedback and
	 * RatingPrompt inflates layout_rating, each with a null parent so the resulting view can be
	 * handed to an AlertDialog.Builder.
	 */
	public static final class LayoutRes {
		public static final int abc_action_bar_title_item = 2130903040;
		public static final int abc_action_bar_up_container = 2130903041;
		public static final int abc_action_bar_view_list_nav_layout = 2130903042;
		public static final int abc_action_menu_item_layout = 2130903043;
		public static final int abc_action_menu_layout = 2130903044;
		public static final int abc_action_mode_bar = 2130903045;
		public static final int abc_action_mode_close_item_material = 2130903046;
		public static final int abc_activity_chooser_view = 2130903047;
		public static final int abc_activity_chooser_view_list_item = 2130903048;
		public static final int abc_alert_dialog_button_bar_material = 2130903049;
		public static final int abc_alert_dialog_material = 2130903050;
		public static final int abc_alert_dialog_title_material = 2130903051;
		public static final int abc_dialog_title_material = 2130903052;
		public static final int abc_expanded_menu_layout = 2130903053;
		public static final int abc_list_menu_item_checkbox = 2130903054;
		public static final int abc_list_menu_item_icon = 2130903055;
		public static final int abc_list_menu_item_layout = 2130903056;
		public static final int abc_list_menu_item_radio = 2130903057;
		public static final int abc_popup_menu_header_item_layout = 2130903058;
		public static final int abc_popup_menu_item_layout = 2130903059;
		public static final int abc_screen_content_include = 2130903060;
		public static final int abc_screen_simple = 2130903061;
		public static final int abc_screen_simple_overlay_action_mode = 2130903062;
		public static final int abc_screen_toolbar = 2130903063;
		public static final int abc_search_dropdown_item_icons_2line = 2130903064;
		public static final int abc_search_view = 2130903065;
		public static final int abc_select_dialog_material = 2130903066;
		public static final int horizontal_separator = 2130903107;
		/**
		 * Form inflated by Feedback.buildFeedbackDialog. It must contain the views named by
		 * editTextIssueId, editTextComment, txtViewIssueTextLimit and txtViewCommentsTextLimit,
		 * because the findViewById results are used at once without null checks.
		 */
		public static final int layout_feedback = 2130903115;
		/**
		 * Content view of the rating dialog built by RatingPrompt. Its rate, later and feedback
		 * buttons are added through the builder.
		 */
		public static final int layout_rating = 2130903116;
		public static final int notification_action = 2130903117;
		public static final int notification_action_tombstone = 2130903118;
		public static final int notification_media_action = 2130903119;
		public static final int notification_media_cancel_action = 2130903120;
		public static final int notification_template_big_media = 2130903121;
		public static final int notification_template_big_media_custom = 2130903122;
		public static final int notification_template_big_media_narrow = 2130903123;
		public static final int notification_template_big_media_narrow_custom = 2130903124;
		public static final int notification_template_custom_big = 2130903125;
		public static final int notification_template_icon_group = 2130903126;
		public static final int notification_template_lines_media = 2130903127;
		public static final int notification_template_media = 2130903128;
		public static final int notification_template_media_custom = 2130903129;
		public static final int notification_template_part_chronometer = 2130903130;
		public static final int notification_template_part_time = 2130903131;
		public static final int select_dialog_item_material = 2130903133;
		public static final int select_dialog_multichoice_material = 2130903134;
		public static final int select_dialog_singlechoice_material = 2130903135;
		public static final int support_simple_spinner_dropdown_item = 2130903136;
	}
	
	/**
	 * String ids passed to dialog builders, Toast.makeText and Context.getString.
	 */
	public static final class StringRes {
		public static final int abc_action_bar_home_description = 2131099648;
		public static final int abc_action_bar_home_description_format = 2131099649;
		public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
		public static final int abc_action_bar_up_description = 2131099651;
		public static final int abc_action_menu_overflow_description = 2131099652;
		public static final int abc_action_mode_done = 2131099653;
		public static final int abc_activity_chooser_view_see_all = 2131099654;
		public static final int abc_activitychooserview_choose_application = 2131099655;
		public static final int abc_capital_off = 2131099656;
		public static final int abc_capital_on = 2131099657;
		public static final int abc_search_hint = 2131099658;
		public static final int abc_searchview_description_clear = 2131099659;
		public static final int abc_searchview_description_query = 2131099660;
		public static final int abc_searchview_description_search = 2131099661;
		public static final int abc_searchview_description_submit = 2131099662;
		public static final int abc_searchview_description_voice = 2131099663;
		public static final int abc_shareactionprovider_share_with = 2131099664;
		public static final int abc_shareactionprovider_share_with_application = 2131099665;
		public static final int abc_toolbar_collapse_description = 2131099666;
		public static final int common_google_play_services_unknown_issue = 2131099667;
		public static final int search_menu_title = 2131099668;
		public static final int status_bar_notification_info_overflow = 2131099669;
		public static final int abc_font_family_body_1_material = 2131099707;
		public static final int abc_font_family_body_2_material = 2131099708;
		public static final int abc_font_family_button_material = 2131099709;
		public static final int abc_font_family_caption_material = 2131099710;
		public static final int abc_font_family_display_1_material = 2131099711;
		public static final int abc_font_family_display_2_material = 2131099712;
		public static final int abc_font_family_display_3_material = 2131099713;
		public static final int abc_font_family_display_4_material = 2131099714;
		public static final int abc_font_family_headline_material = 2131099715;
		public static final int abc_font_family_menu_material = 2131099716;
		public static final int abc_font_family_subhead_material = 2131099717;
		public static final int abc_font_family_title_material = 2131099718;
		
		/**
		 * Labels of the feedback dialog's negative and positive buttons. The click handlers are
		 * replaced after the dialog is shown, so only the text comes from the builder.
		 */
		public static final int cancel = 2131099723;
		public static final int ok = 2131099741;
		/**
		 * Besides being a label, its resolved text is the SharedPreferences file name in
		 * LaunchPrefs. Any change to that text, including a translated value picked up after a
		 * locale change, points LaunchPrefs at a different file, so the launch count and rating
		 * flag start again at 0 and false.
		 */
		public static final int app_name = 2131099670;
		public static final int comments_suggestions = 2131099727;
		public static final int issue = 2131099735;
		public static final int leave_feedback = 2131099738;
		public static final int please_check_internet = 2131099751;
		/**
		 * Shown as a short toast when both feedback fields are empty after trimming. The dialog
		 * stays open so the user can type.
		 */
		public static final int please_enter_some_text = 2131099752;
		/**
		 * Default labels for RatingPrompt's neutral, negative and positive buttons (this entry,
		 * rating_dialog_leave_feedback and rating_dialog_rate_now). Each is used only when the
		 * matching text id in RatingConfig is 0.
		 */
		public static final int rating_dialog_later = 2131099756;
		public static final int rating_dialog_leave_feedback = 2131099757;
		public static final int rating_dialog_message = 2131099758;
		public static final int rating_dialog_rate_now = 2131099759;
		public static final int rating_dialog_title = 2131099760;
		
	}
	
	/**
	 * View ids looked up with findViewById inside inflated layouts. Feedback uses four of them:
	 * two input fields and their two counter labels.
	 */
	public static final class IdRes {
		public static final int action0 = 2131558685;
		public static final int action_bar = 2131558502;
		public static final int action_bar_activity_content = 2131558400;
		public static final int action_bar_container = 2131558501;
		public static final int action_bar_root = 2131558497;
		public static final int action_bar_spinner = 2131558401;
		public static final int action_bar_subtitle = 2131558468;
		public static final int action_bar_title = 2131558467;
		public static final int action_container = 2131558682;
		public static final int action_context_bar = 2131558503;
		public static final int action_divider = 2131558689;
		public static final int action_image = 2131558683;
		public static final int action_menu_divider = 2131558402;
		public static final int action_menu_presenter = 2131558403;
		public static final int action_mode_bar = 2131558499;
		public static final int action_mode_bar_stub = 2131558498;
		public static final int action_mode_close_button = 2131558469;
		public static final int action_text = 2131558684;
		public static final int actions = 2131558698;
		public static final int activity_chooser_view_content = 2131558470;
		public static final int add = 2131558432;
		public static final int alertTitle = 2131558490;
		public static final int always = 2131558460;
		public static final int beginning = 2131558458;
		public static final int bottom = 2131558440;
		public static final int buttonPanel = 2131558477;
		public static final int cancel_action = 2131558686;
		public static final int checkbox = 2131558493;
		public static final int chronometer = 2131558694;
		public static final int collapseActionView = 2131558461;
		public static final int contentPanel = 2131558480;
		public static final int custom = 2131558487;
		public static final int customPanel = 2131558486;
		public static final int decor_content_parent = 2131558500;
		public static final int default_activity_button = 2131558473;
		public static final int disableHome = 2131558420;
		/**
		 * Comment input. Its text is posted under the key details, and after each edit its length
		 * is written into txtViewCommentsTextLimit as a count out of 120.
		 */
		public static final int editTextComment = 2131558678;
		/**
		 * Issue input. Its text is posted under the key subject, and after each edit its length is
		 * written into txtViewIssueTextLimit as a count out of 50.
		 */
		public static final int editTextIssueId = 2131558675;
		public static final int edit_query = 2131558504;
		public static final int end = 2131558444;
		public static final int end_padder = 2131558703;
		public static final int expand_activities_button = 2131558471;
		public static final int expanded_menu = 2131558492;
		public static final int home = 2131558404;
		public static final int homeAsUp = 2131558421;
		public static final int icon = 2131558475;
		public static final int icon_group = 2131558699;
		public static final int ifRoom = 2131558462;
		public static final int image = 2131558472;
		public static final int info = 2131558695;
		public static final int line1 = 2131558700;
		public static final int line3 = 2131558702;
		public static final int listMode = 2131558418;
		public static final int list_item = 2131558474;
		public static final int media_actions = 2131558688;
		public static final int middle = 2131558459;
		public static final int multiply = 2131558433;
		public static final int never = 2131558463;
		public static final int none = 2131558422;
		public static final int normal = 2131558417;
		public static final int notification_background = 2131558697;
		public static final int notification_main_column = 2131558691;
		public static final int notification_main_column_container = 2131558690;
		public static final int parentPanel = 2131558479;
		public static final int progress_circular = 2131558406;
		public static final int progress_horizontal = 2131558407;
		public static final int radio = 2131558495;
		public static final int right_icon = 2131558696;
		public static final int right_side = 2131558692;
		public static final int screen = 2131558434;
		public static final int scrollIndicatorDown = 2131558485;
		public static final int scrollIndicatorUp = 2131558481;
		public static final int scrollView = 2131558482;
		public static final int search_badge = 2131558506;
		public static final int search_bar = 2131558505;
		public static final int search_button = 2131558507;
		public static final int search_close_btn = 2131558512;
		public static final int search_edit_frame = 2131558508;
		public static final int search_go_btn = 2131558514;
		public static final int search_mag_icon = 2131558509;
		public static final int search_plate = 2131558510;
		public static final int search_src_text = 2131558511;
		public static final int search_voice_btn = 2131558515;
		public static final int select_dialog_listview = 2131558516;
		public static final int shortcut = 2131558494;
		public static final int showCustom = 2131558423;
		public static final int showHome = 2131558424;
		public static final int showTitle = 2131558425;
		public static final int spacer = 2131558478;
		public static final int split_action_bar = 2131558408;
		public static final int src_atop = 2131558435;
		public static final int src_in = 2131558436;
		public static final int src_over = 2131558437;
		public static final int status_bar_latest_event_content = 2131558687;
		public static final int submenuarrow = 2131558496;
		public static final int submit_area = 2131558513;
		public static final int tabMode = 2131558419;
		public static final int text = 2131558629;
		public static final int text2 = 2131558701;
		public static final int textSpacerNoButtons = 2131558484;
		public static final int textSpacerNoTitle = 2131558483;
		public static final int time = 2131558693;
		public static final int title = 2131558476;
		public static final int titleDividerNoCustom = 2131558491;
		public static final int title_template = 2131558489;
		public static final int top = 2131558449;
		public static final int topPanel = 2131558488;
		public static final int txtText = 2131558674;
		public static final int txtText1 = 2131558673;
		public static final int txtText4 = 2131558677;
		public static final int txtTextMessage = 2131558681;
		public static final int txtTextTitle = 2131558680;
		/**
		 * Counter labels rewritten by Feedback's TextWatchers after every edit. For example, 12
		 * characters in the comment field shows 12/120, and 7 in the issue field shows 7/50 in
		 * txtViewIssueTextLimit.
		 */
		public static final int txtViewCommentsTextLimit = 2131558679;
		public static final int txtViewIssueTextLimit = 2131558676;
		public static final int up = 2131558413;
		public static final int useLogo = 2131558426;
		public static final int withText = 2131558464;
		public static final int wrap_content = 2131558438;
	}
}
