/*
 * Keeps the app's per-user session values in one private SharedPreferences file named "real
 * Session Predict", using only static methods and no instance state. Each value has a constant key
 * string and a setter/getter pair. The setter opens the file from the given Context, puts one
 * String and commits it at once. The getter reads the value back and falls back to an empty
 * string. Every value is stored and returned as a String, so callers convert numbers themselves.
 * logOut wipes the whole file, and no method lets an exception reach its caller.
 */
package com.mirinix.winrealmoney.Model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Callers use SessionManager.getX(context) directly, with no instance. The only state the methods
 * share is the preferences file itself, which each method reopens on every call instead of holding
 * a handle.
 */
public class SessionManager {


    /**
     * The key strings below are what is written to disk. Renaming a Java constant changes nothing
     * stored, but changing its string value leaves previously saved data under the old key, where
     * no getter reads it. All strings in this class are distinct, which matters because two
     * constants with one string would overwrite each other's value.
     */
    private static final String KEY_ID = "_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    /**
     * Backs setGender and getGender. On disk the entry is named "parent_id", so that is the name
     * to look for when inspecting the stored file.
     */
    private static final String KEY_GENDER = "parent_id";
    /**
     * Backs setDob and getDob under the on-disk name "positiom". Keep the string exactly as
     * written, or values already saved on devices stop being found.
     */
    private static final String KEY_DOB = "positiom";
    private static final String KEY_PROFILE = "profile";
    /**
     * Backs setRupee and getRupee. Like every value in this file, the amount is kept as text, not
     * as a number.
     */
    private static final String KEY_RUPEE = "key_rupee";
    private static final String KEY_MOBILE_NO = "mobile_no";
    private static final String KEY_COUNTRY_ID = "country_id";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_FIREBASE_ID = "firebase_id";
    private static final String KEY_TERM = "term";
    /**
     * This key backs setCityId and getCityId.
     */
    private static final String KEY_CITY_ID = "longitude";
    /**
     * This key backs setCityName and getCityName.
     */
    private static final String KEY_CITY_NAME = "latitude";
    /**
     * Backs setStateId and getStateId, so the state id is stored under "kyc_frnt".
     */
    private static final String KEY_STATE_ID = "kyc_frnt";
    /**
     * Backs setStateName and getStateName, so the state name is stored under "kyc_back".
     */
    private static final String KEY_STATE_NAME = "kyc_back";
    private static final String KEY_KYC_NAME = "kyc_name";
    private static final String KEY_KYC_NUMBER = "kyc_no";
    /**
     * Backs setCoin_Temp_ and getCoin_Temp. This slot is separate from the "point" key used by
     * setCoin, so writing one never changes the other.
     */
    private static final String KEY_COIN_TEMP = "coin_temp";
    /**
     * Read back by getCheckPin and removed by logOut together with every other entry.
     */
    private static final String KEY_CHECK_PIN = "check_pin";

    /**
     * Removes every key in the preferences file, not only the login-related ones. Device id,
     * Firebase id, language, scores and coin values all read back as "" afterwards, until they are
     * set again. The file is cleared, not deleted, so later setters write into it normally with no
     * setup step.
     */
    public static void logOut(Context context) {
        try {
            // The file name must match the literal used by every other method character for
            // character. A different string would open a separate, empty file.
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // clear() only marks all existing entries for removal. Nothing changes on disk until
            // commit runs on the next line.
            editor.clear();
            // commit writes synchronously on the calling thread and returns a boolean success
            // flag. That flag is not checked here, so callers get no signal about whether the wipe
            // reached disk.
            editor.commit();
        } catch (Exception e) {
            // A null context throws NullPointerException inside the try and lands here, and the
            // method returns without clearing anything. Every setter and getter below handles
            // failures the same way.
            e.printStackTrace();
        }
    }

    /**
     * KEY_DEVICE_ID is declared further down the class. Java lets a method body use a static
     * constant declared later.
     */
    public static void setDeviceId(Context context, String device_id) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // SharedPreferences treats putString with a null value as removing the key. So
            // setDeviceId(ctx, null) makes a later getDeviceId return "".
            editor.putString(KEY_DEVICE_ID, device_id);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes under "check_pin". The value is whatever
     * string the caller passes, stored as is.
     */
    public static void setCheckPin(Context context, String pin) {
        // If anything in this block throws, the commit is skipped and the previously stored pin
        // stays in place.
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_CHECK_PIN, pin);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "" both when no pin was ever set and after logOut. A pin set explicitly to ""
     * therefore looks the same as no pin at all.
     */
    public static String getCheckPin(Context context) {
        // This default is what the method returns if opening or reading the file throws. A failure
        // and an absent key both produce "".
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            // getString returns the second argument when the key is absent. If the key held a
            // non-String type, it would throw ClassCastException, which the catch handles, so the
            // result is still "".
            str = pref.getString(KEY_CHECK_PIN, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * These constants sit between methods rather than with the first block. For static final
     * fields their position in the class has no effect.
     */
    private static final String KEY_VERSION = "key_version";
    private static final String KEY_REFER = "key_refer";
    private static final String KEY_REFER_MSG = "key_refer_msg";
    private static final String KEY_LINK = "key_link";
    private static final String KEY_MARKET = "key_market";
    /**
     * KEY_REFR_LINK writes "refer_link", which is separate from the "key_link" entry used by
     * setLink. The two links are stored and cleared independently.
     */
    private static final String KEY_REFR_LINK = "refer_link";
    /**
     * Overwrites any earlier market value. For example, setMarket(ctx, "a") then setMarket(ctx,
     * "b") leaves getMarket returning "b".
     */
    public static void setMarket(Context context, String market) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_MARKET, market);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last string passed to setMarket, or "" if none was stored or after logOut.
     */
    public static String getMarket(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_MARKET, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Writes under "key_link". This does not affect the referral link kept under "refer_link".
     */
    public static void setLink(Context context, String link) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_LINK, link);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only "key_link". For the referral link, use getReferLink.
     */
    public static String getLink(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_LINK, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Writes under "refer_link", keeping the referral link apart from the one handled by setLink.
     */
    public static void setReferLink(Context context, String link) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_REFR_LINK, link);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" until setReferLink has stored a value, and again after logOut.
     */
    public static String getReferLink(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_REFR_LINK, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Writes through KEY_GENDER, whose on-disk key is "parent_id". Any other reader of "parent_id"
     * in this file sees the same value.
     */
    public static void setGender(Context context, String gender) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_GENDER, gender);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "parent_id" entry and returns it unchanged, or "" when it is absent.
     */
    public static String getGender(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_GENDER, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * The city name is written through KEY_CITY_NAME. Nothing here ties it to the city id, so
     * callers update both when the city changes.
     */
    public static void setCityName(Context context, String city) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_CITY_NAME, city);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored city name text, or "" if it was never set.
     */
    public static String getCityName(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_CITY_NAME, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Writes the id as text through KEY_CITY_ID, independently of the city name.
     */
    public static void setCityId(Context context, String cityId) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_CITY_ID, cityId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored city id, or "" before the first setCityId call or after logOut.
     */
    public static String getCityId(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_CITY_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * The version is stored as plain text. Any comparison is up to the caller, and as strings "10"
     * sorts before "9", so numeric parsing is needed for ordering.
     */
    public static void set_Version(Context context, String version) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_VERSION, version);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes under "key_refer_msg", which is a separate entry from the "key_refer" code stored by
     * setReferId.
     */
    public static void setRefermsg(Context context, String refer) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_REFER_MSG, refer);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored referral message, or "" if none has been written.
     */
    public static String getRefermsg(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_REFER_MSG, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns the text last passed to set_Version, or "" when absent.
     */
    public static String get_Version(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_VERSION, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns "" until setDeviceId has stored a value, and again after logOut wipes the file.
     */
    public static String getDeviceId(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_DEVICE_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Writes under "key_refer". Because the key differs from "key_refer_msg", the code and the
     * message never overwrite each other.
     */
    public static void setReferId(Context context, String referCode) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_REFER, referCode);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored referral code, or "" if none is present.
     */
    public static String getReferId(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_REFER, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Used by setDeviceId and getDeviceId, which appear earlier in the class.
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String PREF_NAME = "real Session Predict";

    /**
     * Stores the argument text exactly. For example, setRupee(ctx, "25.50") makes getRupee return
     * "25.50" as a String, not a number.
     */
    public static void setRupee(Context context, String rupee) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_RUPEE, rupee);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" rather than "0" when nothing is stored. A caller that parses the result must
     * handle the empty string first.
     */
    public static String getRupee(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_RUPEE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Writes through KEY_STATE_ID, whose on-disk key is "kyc_frnt".
     */
    public static void setStateId(Context context, String state_id) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_STATE_ID, state_id);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "kyc_frnt" entry, or returns "" when it is absent.
     */
    public static String getStateId(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_STATE_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Writes through KEY_STATE_NAME, whose on-disk key is "kyc_back".
     */
    public static void setStateName(Context context, String state_name) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_STATE_NAME, state_name);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "kyc_back" entry, or returns "" when it is absent.
     */
    public static String getStateName(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_STATE_NAME, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Stores the number as text under "kyc_no", so leading zeros are kept exactly as passed.
     */
    public static void setKycNo(Context context, String kyc_no) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_KYC_NUMBER, kyc_no);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored "kyc_no" text, or "" if it was never set.
     */
    public static String getKycNo(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_KYC_NUMBER, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Writes under "kyc_name", separately from the number kept under "kyc_no".
     */
    public static void setKycName(Context context, String kyc_name) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_KYC_NAME, kyc_name);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored "kyc_name" text, or "" when absent.
     */
    public static String getKycName(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_KYC_NAME, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Writes under "country". The id under "country_id" is a separate entry that this call does
     * not touch.
     */
    public static void setCountry(Context context, String country) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_COUNTRY, country);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only the "country" entry. The id comes from getCountryId.
     */
    public static String getCountry(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_COUNTRY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * These keys share the single preferences file with all the others, so logOut also removes
     * scores, ad count, points and language.
     */
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_POINT = "point";
    private static final String KEY_ADCOUNT = "ad_count";
    private static final String KEY_SCORE = "score";
    private static final String KEY_BEST_SCORE = "best_score";
    private static final String KEY_LANGUAGE = "lang";

    /**
     * Overwrites any earlier product id with the given text.
     */
    public static void setProductId(Context context, String product_id) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_PRODUCT_ID, product_id);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored product id, or "" if none was set.
     */
    public static String getProductId(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_PRODUCT_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }



    /**
     * Stores the number exactly as the caller formats it. No trimming or validation happens here.
     */
    public static void setMobileno(Context context, String mobileNo) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_MOBILE_NO, mobileNo);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored mobile number text, or "" when absent.
     */
    public static String getMobileno(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_MOBILE_NO, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Writes through KEY_DOB, whose on-disk key is "positiom".
     */
    public static void setDob(Context context, String dob) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_DOB, dob);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "positiom" entry, or returns "" when it is absent.
     */
    public static String getDob(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_DOB, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stores the score text under "score". The best score lives under "best_score", and nothing in
     * this class compares the two.
     */
    public static void setIsScore(Context context, String score) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_SCORE, score);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored score text, or "" before the first setIsScore call.
     */
    public static String getIsScore(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_SCORE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Overwrites unconditionally, without checking that the new value is higher. Calling
     * setIsBestScore(ctx, "5") after "8" leaves "5" stored.
     */
    public static void setIsBestScore(Context context, String bestScore) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_BEST_SCORE, bestScore);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored best score text, or "" when none exists yet.
     */
    public static String getIsBestScore(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_BEST_SCORE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Writes the language id under "lang". Since logOut clears the whole file, this choice is
     * removed on logout too.
     */
    public static void setIsLang(Context context, String languageId) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_LANGUAGE, languageId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no language id has been stored, so callers need their own default.
     */
    public static String getIsLang(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_LANGUAGE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * The count is text, so incrementing takes a read, a parse, an add and a write. For example,
     * "3" is read, parsed to 3, and stored back as "4".
     */
    public static void setAdCount(Context context, String adCount) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_ADCOUNT, adCount);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" rather than "0" before the first write. Integer.parseInt("") throws
     * NumberFormatException, so parsing callers must map "" to a starting value.
     */
    public static String getAdCount(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_ADCOUNT, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Writes the coin value under the "point" key, separately from the temporary value under
     * "coin_temp".
     */
    public static void setCoin(Context context, String coin) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_POINT, coin);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the "point" entry, or returns "" when absent. A caller that parses it must handle ""
     * the same way as with getAdCount.
     */
    public static String getCoin(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_POINT, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Writes only "coin_temp". The main "point" value is left unchanged.
     */
    public static void setCoin_Temp_(Context context, String coin_temp) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_COIN_TEMP, coin_temp);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the "coin_temp" text, or "" when nothing is stored.
     */
    public static String getCoin_Temp(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_COIN_TEMP, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Writes under "country_id", independently of the country name. Callers keep the two in step.
     */
    public static void setCountryId(Context context, String id) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_COUNTRY_ID, id);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored country id, or "" if none was set.
     */
    public static String getCountryId(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_COUNTRY_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stores the email text unchanged under "email". No format checking happens here.
     */
    public static void setEmail_(Context context, String email) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_EMAIL, email);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored email, or "" when absent or after logOut.
     */
    public static String getEmail(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_EMAIL, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stored under "_id".
     */
    public static void setUserID(Context context, String userId) {
        // An exception here skips the commit, so any user id stored earlier remains.
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_ID, userId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no user id is stored, for example after logOut.
     */
    public static String getUserID(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stores the argument under "name".
     */
    public static void setName_(Context context, String name) {
        // Overwrites any earlier name. Passing null removes the entry instead, so getName then
        // returns "".
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_NAME, name);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored name text, or "" when it is absent.
     */
    public static String getName(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_NAME, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stores the profile_pic argument text unchanged under "profile".
     */
    public static void setProfile_(Context context, String profile_pic) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_PROFILE, profile_pic);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored "profile" text, or "" if it was never written.
     */
    public static String getProfile(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_PROFILE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stores the given term text under "term", replacing any earlier value.
     */
    public static void setTerm(Context context, String term) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_TERM, term);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored "term" text, or "" before the first write and after logOut.
     */
    public static String getTerm(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_TERM, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Writes the Firebase id under "firebase_id". logOut removes it along with every other entry.
     */
    public static void setFireBaseId_(Context context, String firebase_id) {
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_FIREBASE_ID, firebase_id);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored Firebase id, or "" until setFireBaseId_ runs again after a logOut.
     */
    public static String getFireBaseId_(Context context) {
        String str = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("real Session Predict", context.MODE_PRIVATE);
            str = pref.getString(KEY_FIREBASE_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


}
