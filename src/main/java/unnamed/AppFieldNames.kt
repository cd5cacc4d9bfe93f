/*
 * Collects the property keys attached to analytics events, alongside a few Chinese UI label
 * strings and small integer codes. Keeping them in one object means every use of a given key has
 * the same spelling. Entries declared with const are compile-time constants inlined into callers,
 * while plain val entries are read at run time.
 */
package unnamed

object AppFieldNames {
    val appPageTitle = "app_page_title"
    val appPage = "app_page"
    val ckModule = "ck_module"
    val appContentid = "app_contentid"
    val dialogPage = "dialog_page"
    val dialogName = "dialog_name"
    val activity = "activity"
    val cdUser = "cd_user"
    val appPushId = "app_push_id"
    val appPushTitle = "app_push_title"
    val appLabel = "app_label"

    val appPushSource = "app_push_source"

    val appPushState = "app_push_state"
    val appPushIsOpen = "app_push_is_open"
    val appLaunchBool = "app_launch_bool"

    const val adPlace = "ad_place"
    const val newSdkShowdoc = "New_Sdk_showdoc"
    const val appAdstatus = "app_adstatus"

    /**
     * Unlike the snake_case keys, this and the other text constants hold Chinese label wording as
     * a value, so editing one changes the text itself, not a key name.
     */
    const val agreeText = "同意"
    const val disagreeText = "不同意"

    const val appFailType = "app_fail_type"

    const val updateNowText = "立即更新"
    const val appExposureName = "app_exposure_name"
    const val appExposureType = "app_exposure_type"
    const val ecpmPositionNc = "ecpm_position_nc"
    const val dialogButtonElementCy  = "dialog_button_element_cy"
    const val closeText = "关闭"
    const val ecpmTypeNc = "ecpm_type_nc"
    const val appExposureTurnType = "app_exposure_turn_type"
    const val ecpmNumberNc = "ecpm_number_nc"
    const val appExposureIndex = "app_exposure_index"
    const val appExposureAddress = "app_exposure_address"
    const val appSceneaddId = "app_sceneadd_id"

    /**
     * Integer entries sit among the string keys. Their names only restate the number, so code that
     * uses them depends on the value itself.
     */
    const val sixteenCode = 16

    const val appAdType = "app_ad_type"
    const val appAdName = "app_ad_name"

    const val seventeenCode = 17
    const val isFirstShow = "is_first_show"

    const val eighteenCode = 18

    const val appAdId = "app_ad_id"

    const val homePageText = "首页"
    const val launchPageText = "启动页"

    const val numberOfTimeNc = "number_of_time_nc"

    const val residentInformShow = "resident_inform_show"
    const val residentInformCk = "resident_inform_ck"

    const val dialogTypeCy = "dialog_type_cy"
    const val dialogNameCy = "dialog_name_cy"

    const val appExposureTurnAddress = "app_exposure_turn_address"
    const val oneCode = 1
    const val twoCode = 2

    const val launcherTraceScene = "launcher_trace_scene"
    const val launcherTraceDuration = "launcher_trace_duration"

    const val jPushPageShown = "JPushPageShown"
}
