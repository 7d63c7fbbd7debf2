/*
 * Collects the server endpoints the app calls as static constants, each formed by appending one
 * script name to a single shared base. Because every entry is a constant expression built from
 * url_common, editing the base moves all endpoints at once. Java inlines such compile-time
 * constants into the classes that read them, so those classes must be recompiled as well. The
 * class holds no state and no methods; callers only read these values.
 */
package com.mirinix.winrealmoney.AppUtils;

public class GlobalFiles {

    /**
     * Every endpoint below concatenates this base. It ends with a slash, so each appended script
     * name is written without a leading one; removing that slash would join the last path segment
     * to the script name.
     */
    public static final String url_common = "https://quizapp.example/API_QP_29_01/api/";
    public static final String url_socialsignup = url_common + "social_signup.php";
    public static final String url_maintenance_api = url_common + "maintenance_api.php";
    public static final String url_maintaincescheck_que = url_common + "maintenance_api_question.php";
    public static final String url_convert_history = url_common + "convert_history.php";
    public static final String url_withdraw_request = url_common + "withdraw_request.php";
    public static final String url_get_current_coin = url_common + "get_current_coin.php";
    public static final String url_dispquestion = url_common + "question_display.php";
    public static final String url_refercodeuser = url_common + "refer_history.php";
    public static final String url_dispalyleaderbored = url_common + "leaderboard.php";
    public static final String url_get_play_que_flag_new = url_common + "get_play_que_flag_new.php";
    public static final String url_jnik_updates = url_common + "jnik_updates.php";
    public static final String url_app_version = url_common + "app_version.php";
    public static final String url_convert_coin = url_common + "convert_coin.php";
    public static final String url_get_refer_code = url_common + "get_refer_code.php";
    public static final String url_language_display = url_common + "language_display.php";
    public static final String url_language_select = url_common + "language_select.php";
    public static final String url_profile_password_set = url_common + "profile_password_set.php";
    public static final String url_profile_password_check = url_common + "profile_password_check.php";
    public static final String url_profile_password_get = url_common + "profile_password_get.php";
    public static final String url_admin_bug_report = url_common + "admin_bug_report.php";
    public static final String url_termcondition = url_common + "term_condition.php";
    public static final String url_about_us = url_common + "about_us.php";
    public static final String url_attendance_update = url_common + "attendance_update.php";
    public static final String url_attendance_display = url_common + "attendance_display.php";
    public static final String url_get_country = url_common + "get_country.php";
    public static final String url_get_state = url_common + "get_state.php";
    public static final String url_get_city = url_common + "get_city.php";
    public static final String url_update_country = url_common + "update_country.php";
    /**
     * Unlike its neighbours this constant has no url_ prefix, so searching for url_live_user_quiz
     * finds only the general variant on the next line, not this one.
     */
    public static final String live_user_quiz = url_common + "live_user_quiz.php";
    public static final String url_live_user_quiz_general = url_common + "live_user_quiz_general.php";
    public static final String url_get_bank_detail = url_common + "get_bank_detail.php";
    public static final String url_set_bank_detail = url_common + "set_bank_detail.php";
    public static final String url_withdraw_history = url_common + "withdraw_history.php";
    public static final String url_get_message = url_common + "get_message.php";
    public static final String url_level_details = url_common + "level_details.php";
    public static final String url_level_quiz_question_display = url_common + "level_quiz_question_display.php";
    public static final String url_level_live_user = url_common + "level_live_user.php";
    public static final String url_level_quiz_complete = url_common + "level_quiz_complete.php";
    /**
     * Each entry is the base plus one script name, so adding an endpoint means adding one more
     * line of this form; nothing else in the class has to change.
     */
    public static final String url_level_quiz_question_sync = url_common + "level_quiz_question_sync.php";
    public static final String url_leaderboard_paid = url_common + "leaderboard_paid.php";
    public static final String url_logout = url_common + "logout.php";
}
