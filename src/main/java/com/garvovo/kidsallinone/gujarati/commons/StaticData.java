/*
 * Holds shared constants, small random and formatting helpers, and the resource tables for each
 * learning category. The helpers keep no state except one process-wide Random, which
 * randomAddition, randomSubtraction, randomMultiplication, randomDivision and getRandomOption all
 * draw from. Each category is a set of parallel int arrays of string, drawable and raw ids matched
 * only by index, so adding, removing or reordering an item means doing the same in every array of
 * that set. Two fields alias other arrays instead of copying them: category_gif_icon is
 * category_icon and answer_voice is appreciation_voice.
 */
package com.garvovo.kidsallinone.gujarati.commons;

import android.app.NotificationManager;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garvovo.kidsallinone.gujarati.BuildConfig;
import com.garvovo.kidsallinone.gujarati.R;

import java.util.Calendar;
import java.util.Random;

/**
 * App-wide constants, small helpers, and the category data: parallel arrays of resource ids that
 * HomeFragment hands to the category screens.
 */
public class StaticData {

    /**
     * Maths operations, stored in AppConfig's current form.
     */
    public static final int FORM_ADD = 1, FORM_SUB = 2, FORM_MUL = 3, FORM_DIV = 4;
    public static final String ADS_FREE_IN_APP_ID = "ads_free";
    public static final String PRIVACY_POLICY_URL = "https://www.example.com/privacy-policy.html";
    /**
     * Prefixed with the application id so the action name is unique to this package;
     * MyFirebaseMessagingService broadcasts it after storing each push.
     */
    public static final String ACTION_FROM_NOTIFICATION = BuildConfig.APPLICATION_ID + ".ACTION_FROM_NOTIFICATION";

    /**
     * One generator for the whole process, seeded once when the class loads. java.util.Random is
     * thread-safe, so calls from different threads share it without corrupting its state.
     */
    private static final Random mRandom = new Random();

    /**
     * Reads the same preference file, key and default as MyApplication.isDarkModeOn.
     */
    public static boolean isDarkModeOn(Context context) {
        // A missing key reads as true, so dark mode counts as on until the preference is written
        // as false.
        return context.getSharedPreferences(context.getString(R.string.sp_file_name), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.sp_is_darkmode_on), true);
    }

    /**
     * A greeting for the time of day.
     */
    public static String getWelcomMessge(Context context) {
        // HOUR_OF_DAY is the 24-hour field, 0 to 23, in the device's default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Checked left to right: hour 3 or 22 gives night, 5 to 11 morning, 12 to 16 afternoon, 17
        // to 20 evening, and 21 is again night.
        return context.getString(hour < 5 || hour >= 21 ? R.string.welcome_night : hour < 12 ? R.string.welcome_morning
                : hour < 17 ? R.string.welcome_afternoon : R.string.welcome_evening);
    }

    public static void MyLog(String tag, String message) {
        // Logs at debug level in every build; nothing here checks BuildConfig.DEBUG.
        Log.d(tag, message);
    }

    /**
     * Operands grow with AppConfig's mode (1, the default, is the easiest). In mode 1 sums,
     * differences and products stay within 20 and quotients within 10.
     */
    public static int randomAddition(int mode) {
        // nextInt(10 * mode) yields 0 to 10*mode-1 and the added 1 shifts it to 1 to 10*mode: mode
        // 1 gives 1..10, mode 3 gives 1..30. A mode of 0 or less makes nextInt throw
        // IllegalArgumentException.
        return 1 + mRandom.nextInt(10 * mode);
    }

    public static int randomSubtraction(int mode) {
        // Range 1 to 20*mode, so mode 1 gives 1..20 and mode 2 gives 1..40; as with addition, a
        // mode of 0 or less throws.
        return 1 + mRandom.nextInt(20 * mode);
    }

    public static int randomMultiplication(int mode, boolean isFirst) {
        // The first factor scales with mode (mode 1: 1..5, mode 2: 1..10) while the other stays
        // 1..4 in every mode, so mode 1 tops out at 5 * 4 = 20.
        return 1 + mRandom.nextInt(isFirst ? 5 * mode : 4);
    }

    /**
     * Used for both the divisor and the quotient; the caller multiplies them into the dividend.
     */
    public static int randomDivision(int mode) {
        // Range 1 to 10*mode. In mode 1, divisor 7 and quotient 9 give the dividend 63, so the
        // division comes out whole and the largest dividend is 10 * 10 = 100.
        return 1 + mRandom.nextInt(10 * mode);
    }

    /**
     * The option slot, 0 to 3, that gets the right answer.
     */
    public static int getRandomOption() {
        // nextInt(4) returns 0, 1, 2 or 3 with equal chance, spreading the right answer over the
        // four slots.
        return mRandom.nextInt(4);
    }

    /**
     * A right pick jumps, a wrong one shakes. The option text holds Gujarati digits, which
     * Integer.parseInt reads as decimal digits.
     */
    public static void setOptionAnimation(int answer, String optionText, View view) {
        // Option text that does not parse as an integer makes parseInt throw NumberFormatException
        // before any animation starts; both techniques run for 700 ms.
        YoYo.with(Integer.parseInt(optionText) == answer ? Techniques.Tada : Techniques.Shake).duration(700).playOn(view);
    }

    /**
     * A label for a score out of 10.
     */
    public static String getScoreLabel(Context context, int correct) {
        // Checked top down: 10 gives best, 7 to 9 good, 4 to 6 average, 0 to 3 low. Values outside
        // 0..10 still get a label: 12 falls into good and -1 into low.
        return context.getString(correct == 10 ? R.string.score_label_best : correct >= 7 ? R.string.score_label_good
                : correct >= 4 ? R.string.score_label_average : R.string.score_label_low);
    }

    /**
     * Relative time ("5 minutes ago") for a time in milliseconds since the epoch.
     */
    public static String getDateInAgoFormate(long time) {
        // Measured against the current clock with minute resolution, so a span under a minute is
        // counted in minutes rather than seconds, and a time later than now reads as a future
        // span.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * cancelAll removes every notification this app has posted, including all of those from
     * MyFirebaseMessagingService, not just one.
     */
    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /*
     * Category data. category_bg_color holds the 26 category colours, then one more colour per
     * item of the longest grid list (49 Gujarati letters), since the grid tiles read it at
     * position + 26 and the detail and drawing pages at position + 22.
     */
    public static final int[] category = {
            R.string.cat_1, R.string.cat_2, R.string.cat_3, R.string.cat_4, R.string.cat_5, R.string.cat_6,
            R.string.cat_7, R.string.cat_8, R.string.cat_9, R.string.cat_10, R.string.cat_11, R.string.cat_12,
            R.string.cat_13, R.string.cat_14, R.string.cat_15, R.string.cat_16, R.string.cat_17, R.string.cat_18,
            R.string.cat_19, R.string.cat_20, R.string.cat_21, R.string.cat_22, R.string.cat_23, R.string.cat_24,
            R.string.cat_25, R.string.cat_26};
    /**
     * One picture per category, index-aligned with category and category_bg; all three hold 26
     * entries.
     */
    public static final int[] category_icon = {
            R.drawable.pic_cat_1, R.drawable.pic_cat_2, R.drawable.pic_cat_3, R.drawable.pic_cat_4, R.drawable.pic_cat_5,
            R.drawable.pic_cat_6, R.drawable.pic_cat_7, R.drawable.pic_cat_8, R.drawable.pic_cat_9,
            R.drawable.pic_cat_10, R.drawable.pic_cat_11, R.drawable.pic_cat_12, R.drawable.pic_cat_13,
            R.drawable.pic_cat_14, R.drawable.pic_cat_15, R.drawable.pic_cat_16, R.drawable.pic_cat_17,
            R.drawable.pic_cat_18, R.drawable.pic_cat_19, R.drawable.pic_cat_20, R.drawable.pic_cat_21,
            R.drawable.pic_cat_22, R.drawable.pic_cat_23, R.drawable.pic_cat_24, R.drawable.pic_cat_25,
            R.drawable.pic_cat_26};
    /**
     * Background drawable per category, in the same order as category.
     */
    public static final int[] category_bg = {
            R.drawable.bg_cat_1, R.drawable.bg_cat_2, R.drawable.bg_cat_3, R.drawable.bg_cat_4, R.drawable.bg_cat_5,
            R.drawable.bg_cat_6, R.drawable.bg_cat_7, R.drawable.bg_cat_8, R.drawable.bg_cat_9, R.drawable.bg_cat_10,
            R.drawable.bg_cat_11, R.drawable.bg_cat_12, R.drawable.bg_cat_13, R.drawable.bg_cat_14, R.drawable.bg_cat_15,
            R.drawable.bg_cat_16, R.drawable.bg_cat_17, R.drawable.bg_cat_18, R.drawable.bg_cat_19, R.drawable.bg_cat_20,
            R.drawable.bg_cat_21, R.drawable.bg_cat_22, R.drawable.bg_cat_23, R.drawable.bg_cat_24, R.drawable.bg_cat_25,
            R.drawable.bg_cat_26};
    /**
     * Worked indices: the grid tile at position 0 reads index 26, color_1, and the one at position
     * 48, the last Gujarati letter, reads 74, color_49, the final entry. A detail or drawing page
     * at position 7 reads 29, color_4, and at position 0 it reads 22, colorCat23. A longer grid
     * list therefore needs more colours appended at the end.
     */
    public static final int[] category_bg_color = {
            R.color.colorCat1, R.color.colorCat2, R.color.colorCat3, R.color.colorCat4, R.color.colorCat5,
            R.color.colorCat6, R.color.colorCat7, R.color.colorCat8, R.color.colorCat9, R.color.colorCat10,
            R.color.colorCat11, R.color.colorCat12, R.color.colorCat13, R.color.colorCat14, R.color.colorCat15,
            R.color.colorCat16, R.color.colorCat17, R.color.colorCat18, R.color.colorCat19, R.color.colorCat20,
            R.color.colorCat21, R.color.colorCat22, R.color.colorCat23, R.color.colorCat24, R.color.colorCat25,
            R.color.colorCat26, R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5,
            R.color.color_6, R.color.color_7, R.color.color_8, R.color.color_9, R.color.color_10, R.color.color_11,
            R.color.color_12, R.color.color_13, R.color.color_14, R.color.color_15, R.color.color_16, R.color.color_17,
            R.color.color_18, R.color.color_19, R.color.color_20, R.color.color_21, R.color.color_22, R.color.color_23,
            R.color.color_24, R.color.color_25, R.color.color_26, R.color.color_27, R.color.color_28, R.color.color_29,
            R.color.color_30, R.color.color_31, R.color.color_32, R.color.color_33, R.color.color_34, R.color.color_35,
            R.color.color_36, R.color.color_37, R.color.color_38, R.color.color_39, R.color.color_40, R.color.color_41,
            R.color.color_42, R.color.color_43, R.color.color_44, R.color.color_45, R.color.color_46, R.color.color_47,
            R.color.color_48, R.color.color_49};
    /**
     * Animal names; animals, animal_icons and animal_sound are parallel, so index 2 is the
     * elephant's name, picture and clip together, and reordering one without the others mismatches
     * them.
     */
    public static final int[] animals = {
            R.string.animal_lion, R.string.animal_tiger, R.string.animal_elephant, R.string.animal_cow,
            R.string.animal_dog, R.string.animal_cat};
    /**
     * Six pictures in the same order as animals.
     */
    public static final int[] animal_icons = {
            R.drawable.pic_animal_lion, R.drawable.pic_animal_tiger, R.drawable.pic_animal_elephant,
            R.drawable.pic_animal_cow, R.drawable.pic_animal_dog, R.drawable.pic_animal_cat};
    /**
     * One raw audio clip per animal at the matching index.
     */
    public static final int[] animal_sound = {
            R.raw.voice_animal_lion, R.raw.voice_animal_tiger, R.raw.voice_animal_elephant, R.raw.voice_animal_cow,
            R.raw.voice_animal_dog, R.raw.voice_animal_cat};
    /**
     * Birds, with birds_icon and bird_sound: six entries each, matched by index.
     */
    public static final int[] birds = {
            R.string.bird_peacock, R.string.bird_parrot, R.string.bird_crow, R.string.bird_sparrow, R.string.bird_pigeon,
            R.string.bird_duck};
    /**
     * Pictures in the order of birds.
     */
    public static final int[] birds_icon = {
            R.drawable.pic_bird_peacock, R.drawable.pic_bird_parrot, R.drawable.pic_bird_crow,
            R.drawable.pic_bird_sparrow, R.drawable.pic_bird_pigeon, R.drawable.pic_bird_duck};
    /**
     * Clips in the order of birds.
     */
    public static final int[] bird_sound = {
            R.raw.voice_bird_peacock, R.raw.voice_bird_parrot, R.raw.voice_bird_crow, R.raw.voice_bird_sparrow,
            R.raw.voice_bird_pigeon, R.raw.voice_bird_duck};
    /**
     * Fruits, fruits_icon and fruit_sound hold six entries each in the same order.
     */
    public static final int[] fruits = {
            R.string.fruit_mango, R.string.fruit_banana, R.string.fruit_apple, R.string.fruit_grapes,
            R.string.fruit_orange, R.string.fruit_watermelon};
    public static final int[] fruits_icon = {
            R.drawable.pic_fruit_mango, R.drawable.pic_fruit_banana, R.drawable.pic_fruit_apple,
            R.drawable.pic_fruit_grapes, R.drawable.pic_fruit_orange, R.drawable.pic_fruit_watermelon};
    public static final int[] fruit_sound = {
            R.raw.voice_fruit_mango, R.raw.voice_fruit_banana, R.raw.voice_fruit_apple, R.raw.voice_fruit_grapes,
            R.raw.voice_fruit_orange, R.raw.voice_fruit_watermelon};
    /**
     * Vegetables; the picture and clip arrays that follow use the same order.
     */
    public static final int[] vegetables = {
            R.string.vegetable_potato, R.string.vegetable_tomato, R.string.vegetable_onion, R.string.vegetable_brinjal,
            R.string.vegetable_carrot, R.string.vegetable_cabbage};
    public static final int[] vegetables_icon = {
            R.drawable.pic_vegetable_potato, R.drawable.pic_vegetable_tomato, R.drawable.pic_vegetable_onion,
            R.drawable.pic_vegetable_brinjal, R.drawable.pic_vegetable_carrot, R.drawable.pic_vegetable_cabbage};
    public static final int[] vegetable_sound = {
            R.raw.voice_vegetable_potato, R.raw.voice_vegetable_tomato, R.raw.voice_vegetable_onion,
            R.raw.voice_vegetable_brinjal, R.raw.voice_vegetable_carrot, R.raw.voice_vegetable_cabbage};
    /**
     * Colours run to eight items rather than six, so color, colors_icon and color_sound each need
     * eight entries.
     */
    public static final int[] color = {
            R.string.colour_red, R.string.colour_green, R.string.colour_blue, R.string.colour_yellow,
            R.string.colour_black, R.string.colour_white, R.string.colour_pink, R.string.colour_purple};
    public static final int[] colors_icon = {
            R.drawable.pic_colour_red, R.drawable.pic_colour_green, R.drawable.pic_colour_blue,
            R.drawable.pic_colour_yellow, R.drawable.pic_colour_black, R.drawable.pic_colour_white,
            R.drawable.pic_colour_pink, R.drawable.pic_colour_purple};
    public static final int[] color_sound = {
            R.raw.voice_colour_red, R.raw.voice_colour_green, R.raw.voice_colour_blue, R.raw.voice_colour_yellow,
            R.raw.voice_colour_black, R.raw.voice_colour_white, R.raw.voice_colour_pink, R.raw.voice_colour_purple};
    /**
     * Flower names; flowers_icon and flower_sound follow in the same order.
     */
    public static final int[] flower = {
            R.string.flower_rose, R.string.flower_lotus, R.string.flower_sunflower, R.string.flower_marigold,
            R.string.flower_jasmine, R.string.flower_hibiscus};
    public static final int[] flowers_icon = {
            R.drawable.pic_flower_rose, R.drawable.pic_flower_lotus, R.drawable.pic_flower_sunflower,
            R.drawable.pic_flower_marigold, R.drawable.pic_flower_jasmine, R.drawable.pic_flower_hibiscus};
    public static final int[] flower_sound = {
            R.raw.voice_flower_rose, R.raw.voice_flower_lotus, R.raw.voice_flower_sunflower, R.raw.voice_flower_marigold,
            R.raw.voice_flower_jasmine, R.raw.voice_flower_hibiscus};
    /**
     * Body parts, matched by index with body_part_icon and body_part_sound.
     */
    public static final int[] body_parts = {
            R.string.body_eye, R.string.body_ear, R.string.body_nose, R.string.body_mouth, R.string.body_hand,
            R.string.body_leg};
    public static final int[] body_part_icon = {
            R.drawable.pic_body_eye, R.drawable.pic_body_ear, R.drawable.pic_body_nose, R.drawable.pic_body_mouth,
            R.drawable.pic_body_hand, R.drawable.pic_body_leg};
    public static final int[] body_part_sound = {
            R.raw.voice_body_eye, R.raw.voice_body_ear, R.raw.voice_body_nose, R.raw.voice_body_mouth,
            R.raw.voice_body_hand, R.raw.voice_body_leg};
    /**
     * Shapes, six entries aligned with shape_icon and shape_sound.
     */
    public static final int[] shapes = {
            R.string.shape_circle, R.string.shape_square, R.string.shape_triangle, R.string.shape_rectangle,
            R.string.shape_star, R.string.shape_oval};
    public static final int[] shape_icon = {
            R.drawable.pic_shape_circle, R.drawable.pic_shape_square, R.drawable.pic_shape_triangle,
            R.drawable.pic_shape_rectangle, R.drawable.pic_shape_star, R.drawable.pic_shape_oval};
    public static final int[] shape_sound = {
            R.raw.voice_shape_circle, R.raw.voice_shape_square, R.raw.voice_shape_triangle, R.raw.voice_shape_rectangle,
            R.raw.voice_shape_star, R.raw.voice_shape_oval};
    /**
     * Vehicles pair with vehicle_icon and vehical_sound, whose name is spelled differently; six
     * entries each.
     */
    public static final int[] vehicles = {
            R.string.vehicle_bicycle, R.string.vehicle_bus, R.string.vehicle_car, R.string.vehicle_train,
            R.string.vehicle_aeroplane, R.string.vehicle_boat};
    public static final int[] vehicle_icon = {
            R.drawable.pic_vehicle_bicycle, R.drawable.pic_vehicle_bus, R.drawable.pic_vehicle_car,
            R.drawable.pic_vehicle_train, R.drawable.pic_vehicle_aeroplane, R.drawable.pic_vehicle_boat};
    public static final int[] vehical_sound = {
            R.raw.voice_vehicle_bicycle, R.raw.voice_vehicle_bus, R.raw.voice_vehicle_car, R.raw.voice_vehicle_train,
            R.raw.voice_vehicle_aeroplane, R.raw.voice_vehicle_boat};
    /**
     * Countries, index-aligned with country_icon and country_sound.
     */
    public static final int[] countries = {
            R.string.country_india, R.string.country_america, R.string.country_japan, R.string.country_china,
            R.string.country_russia, R.string.country_australia};
    public static final int[] country_icon = {
            R.drawable.pic_country_india, R.drawable.pic_country_america, R.drawable.pic_country_japan,
            R.drawable.pic_country_china, R.drawable.pic_country_russia, R.drawable.pic_country_australia};
    public static final int[] country_sound = {
            R.raw.voice_country_india, R.raw.voice_country_america, R.raw.voice_country_japan, R.raw.voice_country_china,
            R.raw.voice_country_russia, R.raw.voice_country_australia};
    /**
     * Sports, six entries aligned with sport_icon and sport_sound.
     */
    public static final int[] sports = {
            R.string.sport_cricket, R.string.sport_football, R.string.sport_hockey, R.string.sport_tennis,
            R.string.sport_kabaddi, R.string.sport_badminton};
    public static final int[] sport_icon = {
            R.drawable.pic_sport_cricket, R.drawable.pic_sport_football, R.drawable.pic_sport_hockey,
            R.drawable.pic_sport_tennis, R.drawable.pic_sport_kabaddi, R.drawable.pic_sport_badminton};
    public static final int[] sport_sound = {
            R.raw.voice_sport_cricket, R.raw.voice_sport_football, R.raw.voice_sport_hockey, R.raw.voice_sport_tennis,
            R.raw.voice_sport_kabaddi, R.raw.voice_sport_badminton};
    /**
     * Six entries shared in order by reptile_insect, reptile_insect_icons and
     * reptile_insect__sound.
     */
    public static final int[] reptile_insect = {
            R.string.reptile_snake, R.string.reptile_lizard, R.string.reptile_crocodile, R.string.reptile_turtle,
            R.string.reptile_butterfly, R.string.reptile_ant};
    public static final int[] reptile_insect_icons = {
            R.drawable.pic_reptile_snake, R.drawable.pic_reptile_lizard, R.drawable.pic_reptile_crocodile,
            R.drawable.pic_reptile_turtle, R.drawable.pic_reptile_butterfly, R.drawable.pic_reptile_ant};
    public static final int[] reptile_insect__sound = {
            R.raw.voice_reptile_snake, R.raw.voice_reptile_lizard, R.raw.voice_reptile_crocodile,
            R.raw.voice_reptile_turtle, R.raw.voice_reptile_butterfly, R.raw.voice_reptile_ant};
    /**
     * Household items; my_home_icons and my_home_sound use the same order.
     */
    public static final int[] my_home = {
            R.string.home_chair, R.string.home_table, R.string.home_bed, R.string.home_fan, R.string.home_door,
            R.string.home_window};
    public static final int[] my_home_icons = {
            R.drawable.pic_home_chair, R.drawable.pic_home_table, R.drawable.pic_home_bed, R.drawable.pic_home_fan,
            R.drawable.pic_home_door, R.drawable.pic_home_window};
    public static final int[] my_home_sound = {
            R.raw.voice_home_chair, R.raw.voice_home_table, R.raw.voice_home_bed, R.raw.voice_home_fan,
            R.raw.voice_home_door, R.raw.voice_home_window};
    /**
     * Festivals, aligned by index with festival_icons and festival_sound.
     */
    public static final int[] festival = {
            R.string.festival_diwali, R.string.festival_holi, R.string.festival_uttarayan, R.string.festival_navratri,
            R.string.festival_rakshabandhan, R.string.festival_janmashtami};
    public static final int[] festival_icons = {
            R.drawable.pic_festival_diwali, R.drawable.pic_festival_holi, R.drawable.pic_festival_uttarayan,
            R.drawable.pic_festival_navratri, R.drawable.pic_festival_rakshabandhan, R.drawable.pic_festival_janmashtami};
    public static final int[] festival_sound = {
            R.raw.voice_festival_diwali, R.raw.voice_festival_holi, R.raw.voice_festival_uttarayan,
            R.raw.voice_festival_navratri, R.raw.voice_festival_rakshabandhan, R.raw.voice_festival_janmashtami};
    /**
     * Occupations, aligned with occupation_icon and occupation_sound.
     */
    public static final int[] occupation = {
            R.string.occupation_doctor, R.string.occupation_teacher, R.string.occupation_farmer,
            R.string.occupation_police, R.string.occupation_tailor, R.string.occupation_potter};
    public static final int[] occupation_icon = {
            R.drawable.pic_occupation_doctor, R.drawable.pic_occupation_teacher, R.drawable.pic_occupation_farmer,
            R.drawable.pic_occupation_police, R.drawable.pic_occupation_tailor, R.drawable.pic_occupation_potter};
    public static final int[] occupation_sound = {
            R.raw.voice_occupation_doctor, R.raw.voice_occupation_teacher, R.raw.voice_occupation_farmer,
            R.raw.voice_occupation_police, R.raw.voice_occupation_tailor, R.raw.voice_occupation_potter};
    /**
     * Dry fruits, aligned with dryfruits_icon and dryfruit_sound.
     */
    public static final int[] dryfruit = {
            R.string.dryfruit_almond, R.string.dryfruit_cashew, R.string.dryfruit_pistachio, R.string.dryfruit_walnut,
            R.string.dryfruit_raisin, R.string.dryfruit_fig};
    public static final int[] dryfruits_icon = {
            R.drawable.pic_dryfruit_almond, R.drawable.pic_dryfruit_cashew, R.drawable.pic_dryfruit_pistachio,
            R.drawable.pic_dryfruit_walnut, R.drawable.pic_dryfruit_raisin, R.drawable.pic_dryfruit_fig};
    public static final int[] dryfruit_sound = {
            R.raw.voice_dryfruit_almond, R.raw.voice_dryfruit_cashew, R.raw.voice_dryfruit_pistachio,
            R.raw.voice_dryfruit_walnut, R.raw.voice_dryfruit_raisin, R.raw.voice_dryfruit_fig};
    /**
     * Stationery items, aligned with school_stationerie_icon and stationery_sound.
     */
    public static final int[] stationerys = {
            R.string.stationery_pencil, R.string.stationery_eraser, R.string.stationery_sharpener,
            R.string.stationery_ruler, R.string.stationery_pen, R.string.stationery_schoolbag};
    public static final int[] school_stationerie_icon = {
            R.drawable.pic_stationery_pencil, R.drawable.pic_stationery_eraser, R.drawable.pic_stationery_sharpener,
            R.drawable.pic_stationery_ruler, R.drawable.pic_stationery_pen, R.drawable.pic_stationery_schoolbag};
    public static final int[] stationery_sound = {
            R.raw.voice_stationery_pencil, R.raw.voice_stationery_eraser, R.raw.voice_stationery_sharpener,
            R.raw.voice_stationery_ruler, R.raw.voice_stationery_pen, R.raw.voice_stationery_schoolbag};
    /**
     * Seasons, aligned with season_icons and season_sound.
     */
    public static final int[] seasons = {
            R.string.season_vasant, R.string.season_grishma, R.string.season_varsha, R.string.season_sharad,
            R.string.season_hemant, R.string.season_shishir};
    public static final int[] season_icons = {
            R.drawable.pic_season_vasant, R.drawable.pic_season_grishma, R.drawable.pic_season_varsha,
            R.drawable.pic_season_sharad, R.drawable.pic_season_hemant, R.drawable.pic_season_shishir};
    public static final int[] season_sound = {
            R.raw.voice_season_vasant, R.raw.voice_season_grishma, R.raw.voice_season_varsha, R.raw.voice_season_sharad,
            R.raw.voice_season_hemant, R.raw.voice_season_shishir};
    /**
     * Numbers one to ten at indices 0 to 9; numbers, speech_numbers, number_icons and number_sound
     * are four parallel lists of ten.
     */
    public static final int[] numbers = {
            R.string.number_1, R.string.number_2, R.string.number_3, R.string.number_4, R.string.number_5,
            R.string.number_6, R.string.number_7, R.string.number_8, R.string.number_9, R.string.number_10};
    /**
     * A second string per number, kept at the same index as numbers.
     */
    public static final int[] speech_numbers = {
            R.string.speech_number_1, R.string.speech_number_2, R.string.speech_number_3, R.string.speech_number_4,
            R.string.speech_number_5, R.string.speech_number_6, R.string.speech_number_7, R.string.speech_number_8,
            R.string.speech_number_9, R.string.speech_number_10};
    public static final int[] number_icons = {
            R.drawable.pic_number_1, R.drawable.pic_number_2, R.drawable.pic_number_3, R.drawable.pic_number_4,
            R.drawable.pic_number_5, R.drawable.pic_number_6, R.drawable.pic_number_7, R.drawable.pic_number_8,
            R.drawable.pic_number_9, R.drawable.pic_number_10};
    public static final int[] number_sound = {
            R.raw.voice_number_1, R.raw.voice_number_2, R.raw.voice_number_3, R.raw.voice_number_4, R.raw.voice_number_5,
            R.raw.voice_number_6, R.raw.voice_number_7, R.raw.voice_number_8, R.raw.voice_number_9,
            R.raw.voice_number_10};
    /**
     * English letters A to Z at indices 0 to 25, one of four parallel lists of 26 together with
     * speech_alphabets, alphabets_icons and eng_alphabet_sound.
     */
    public static final int[] eng_alphabets = {
            R.string.eng_a, R.string.eng_b, R.string.eng_c, R.string.eng_d, R.string.eng_e, R.string.eng_f,
            R.string.eng_g, R.string.eng_h, R.string.eng_i, R.string.eng_j, R.string.eng_k, R.string.eng_l,
            R.string.eng_m, R.string.eng_n, R.string.eng_o, R.string.eng_p, R.string.eng_q, R.string.eng_r,
            R.string.eng_s, R.string.eng_t, R.string.eng_u, R.string.eng_v, R.string.eng_w, R.string.eng_x,
            R.string.eng_y, R.string.eng_z};
    public static final int[] speech_alphabets = {
            R.string.speech_eng_a, R.string.speech_eng_b, R.string.speech_eng_c, R.string.speech_eng_d,
            R.string.speech_eng_e, R.string.speech_eng_f, R.string.speech_eng_g, R.string.speech_eng_h,
            R.string.speech_eng_i, R.string.speech_eng_j, R.string.speech_eng_k, R.string.speech_eng_l,
            R.string.speech_eng_m, R.string.speech_eng_n, R.string.speech_eng_o, R.string.speech_eng_p,
            R.string.speech_eng_q, R.string.speech_eng_r, R.string.speech_eng_s, R.string.speech_eng_t,
            R.string.speech_eng_u, R.string.speech_eng_v, R.string.speech_eng_w, R.string.speech_eng_x,
            R.string.speech_eng_y, R.string.speech_eng_z};
    public static final int[] alphabets_icons = {
            R.drawable.pic_eng_a, R.drawable.pic_eng_b, R.drawable.pic_eng_c, R.drawable.pic_eng_d, R.drawable.pic_eng_e,
            R.drawable.pic_eng_f, R.drawable.pic_eng_g, R.drawable.pic_eng_h, R.drawable.pic_eng_i, R.drawable.pic_eng_j,
            R.drawable.pic_eng_k, R.drawable.pic_eng_l, R.drawable.pic_eng_m, R.drawable.pic_eng_n, R.drawable.pic_eng_o,
            R.drawable.pic_eng_p, R.drawable.pic_eng_q, R.drawable.pic_eng_r, R.drawable.pic_eng_s, R.drawable.pic_eng_t,
            R.drawable.pic_eng_u, R.drawable.pic_eng_v, R.drawable.pic_eng_w, R.drawable.pic_eng_x, R.drawable.pic_eng_y,
            R.drawable.pic_eng_z};
    public static final int[] eng_alphabet_sound = {
            R.raw.voice_eng_a, R.raw.voice_eng_b, R.raw.voice_eng_c, R.raw.voice_eng_d, R.raw.voice_eng_e,
            R.raw.voice_eng_f, R.raw.voice_eng_g, R.raw.voice_eng_h, R.raw.voice_eng_i, R.raw.voice_eng_j,
            R.raw.voice_eng_k, R.raw.voice_eng_l, R.raw.voice_eng_m, R.raw.voice_eng_n, R.raw.voice_eng_o,
            R.raw.voice_eng_p, R.raw.voice_eng_q, R.raw.voice_eng_r, R.raw.voice_eng_s, R.raw.voice_eng_t,
            R.raw.voice_eng_u, R.raw.voice_eng_v, R.raw.voice_eng_w, R.raw.voice_eng_x, R.raw.voice_eng_y,
            R.raw.voice_eng_z};
    /**
     * The Gujarati letter strings, guj_1 at index 0 through guj_49 at 48. The speech, icon and
     * sound lists below must hold 49 entries in this order, and 49 is the length the extra colours
     * in category_bg_color are sized for.
     */
    public static final int[] guj_alphabets = {
            R.string.guj_1, R.string.guj_2, R.string.guj_3, R.string.guj_4, R.string.guj_5, R.string.guj_6,
            R.string.guj_7, R.string.guj_8, R.string.guj_9, R.string.guj_10, R.string.guj_11, R.string.guj_12,
            R.string.guj_13, R.string.guj_14, R.string.guj_15, R.string.guj_16, R.string.guj_17, R.string.guj_18,
            R.string.guj_19, R.string.guj_20, R.string.guj_21, R.string.guj_22, R.string.guj_23, R.string.guj_24,
            R.string.guj_25, R.string.guj_26, R.string.guj_27, R.string.guj_28, R.string.guj_29, R.string.guj_30,
            R.string.guj_31, R.string.guj_32, R.string.guj_33, R.string.guj_34, R.string.guj_35, R.string.guj_36,
            R.string.guj_37, R.string.guj_38, R.string.guj_39, R.string.guj_40, R.string.guj_41, R.string.guj_42,
            R.string.guj_43, R.string.guj_44, R.string.guj_45, R.string.guj_46, R.string.guj_47, R.string.guj_48,
            R.string.guj_49};
    /**
     * Index-aligned with guj_alphabets, but many entries reuse a word from another category, such
     * as dryfruit_walnut at 0 and home_chair at 14, so editing that string changes the Gujarati
     * letter page too. Where a guj_word_n or guj_n id appears it sits at index n-1; guj_13, guj_18
     * and guj_23 reuse the letter string itself.
     */
    public static final int[] guj_speech_alphabets = {
            R.string.dryfruit_walnut, R.string.body_eye, R.string.guj_word_3, R.string.guj_word_4, R.string.guj_word_5,
            R.string.guj_word_6, R.string.guj_word_7, R.string.guj_word_8, R.string.guj_word_9, R.string.guj_word_10,
            R.string.guj_word_11, R.string.dryfruit_fig, R.string.guj_13, R.string.flower_lotus, R.string.home_chair,
            R.string.animal_cow, R.string.guj_word_17, R.string.guj_18, R.string.bird_sparrow, R.string.guj_word_20,
            R.string.colour_purple, R.string.guj_word_22, R.string.guj_23, R.string.home_table, R.string.guj_word_25,
            R.string.occupation_doctor, R.string.guj_word_27, R.string.guj_word_28, R.string.fruit_watermelon,
            R.string.guj_word_30, R.string.stationery_schoolbag, R.string.guj_word_32, R.string.body_nose,
            R.string.bird_parrot, R.string.sport_football, R.string.bird_duck, R.string.country_india,
            R.string.bird_peacock, R.string.guj_word_39, R.string.vegetable_brinjal, R.string.colour_red,
            R.string.animal_tiger, R.string.occupation_teacher, R.string.guj_word_44, R.string.animal_lion,
            R.string.animal_elephant, R.string.guj_word_47, R.string.guj_word_48, R.string.guj_word_49};
    /**
     * Mirrors guj_speech_alphabets entry for entry: where the speech list borrows another
     * category's word, this list borrows that category's picture, as pic_dryfruit_walnut at index
     * 0, and elsewhere pic_guj_n sits at index n-1.
     */
    public static final int[] guj_alphabets_icons = {
            R.drawable.pic_dryfruit_walnut, R.drawable.pic_body_eye, R.drawable.pic_guj_3, R.drawable.pic_guj_4,
            R.drawable.pic_guj_5, R.drawable.pic_guj_6, R.drawable.pic_guj_7, R.drawable.pic_guj_8, R.drawable.pic_guj_9,
            R.drawable.pic_guj_10, R.drawable.pic_guj_11, R.drawable.pic_dryfruit_fig, R.drawable.pic_guj_13,
            R.drawable.pic_flower_lotus, R.drawable.pic_home_chair, R.drawable.pic_animal_cow, R.drawable.pic_guj_17,
            R.drawable.pic_guj_18, R.drawable.pic_bird_sparrow, R.drawable.pic_guj_20, R.drawable.pic_colour_purple,
            R.drawable.pic_guj_22, R.drawable.pic_guj_23, R.drawable.pic_home_table, R.drawable.pic_guj_25,
            R.drawable.pic_occupation_doctor, R.drawable.pic_guj_27, R.drawable.pic_guj_28,
            R.drawable.pic_fruit_watermelon, R.drawable.pic_guj_30, R.drawable.pic_stationery_schoolbag,
            R.drawable.pic_guj_32, R.drawable.pic_body_nose, R.drawable.pic_bird_parrot, R.drawable.pic_sport_football,
            R.drawable.pic_bird_duck, R.drawable.pic_country_india, R.drawable.pic_bird_peacock, R.drawable.pic_guj_39,
            R.drawable.pic_vegetable_brinjal, R.drawable.pic_colour_red, R.drawable.pic_animal_tiger,
            R.drawable.pic_occupation_teacher, R.drawable.pic_guj_44, R.drawable.pic_animal_lion,
            R.drawable.pic_animal_elephant, R.drawable.pic_guj_47, R.drawable.pic_guj_48, R.drawable.pic_guj_49};
    /**
     * One clip per letter, voice_guj_1 at index 0 through voice_guj_49 at 48; unlike the speech
     * and icon lists, nothing here is borrowed from another category.
     */
    public static final int[] guj_alphabets_sound = {
            R.raw.voice_guj_1, R.raw.voice_guj_2, R.raw.voice_guj_3, R.raw.voice_guj_4, R.raw.voice_guj_5,
            R.raw.voice_guj_6, R.raw.voice_guj_7, R.raw.voice_guj_8, R.raw.voice_guj_9, R.raw.voice_guj_10,
            R.raw.voice_guj_11, R.raw.voice_guj_12, R.raw.voice_guj_13, R.raw.voice_guj_14, R.raw.voice_guj_15,
            R.raw.voice_guj_16, R.raw.voice_guj_17, R.raw.voice_guj_18, R.raw.voice_guj_19, R.raw.voice_guj_20,
            R.raw.voice_guj_21, R.raw.voice_guj_22, R.raw.voice_guj_23, R.raw.voice_guj_24, R.raw.voice_guj_25,
            R.raw.voice_guj_26, R.raw.voice_guj_27, R.raw.voice_guj_28, R.raw.voice_guj_29, R.raw.voice_guj_30,
            R.raw.voice_guj_31, R.raw.voice_guj_32, R.raw.voice_guj_33, R.raw.voice_guj_34, R.raw.voice_guj_35,
            R.raw.voice_guj_36, R.raw.voice_guj_37, R.raw.voice_guj_38, R.raw.voice_guj_39, R.raw.voice_guj_40,
            R.raw.voice_guj_41, R.raw.voice_guj_42, R.raw.voice_guj_43, R.raw.voice_guj_44, R.raw.voice_guj_45,
            R.raw.voice_guj_46, R.raw.voice_guj_47, R.raw.voice_guj_48, R.raw.voice_guj_49};
    /**
     * Eight drawing pictures; with the +22 colour offset, positions 0 to 7 take indices 22 to 29
     * of category_bg_color.
     */
    public static final int[] drawing_icon = {
            R.drawable.pic_drawing_1, R.drawable.pic_drawing_2, R.drawable.pic_drawing_3, R.drawable.pic_drawing_4,
            R.drawable.pic_drawing_5, R.drawable.pic_drawing_6, R.drawable.pic_drawing_7, R.drawable.pic_drawing_8};
    /**
     * voice_table_n sits at index n-1: ten clips for tables 1 to 10.
     */
    public static final int[] maths_table_sound = {
            R.raw.voice_table_1, R.raw.voice_table_2, R.raw.voice_table_3, R.raw.voice_table_4, R.raw.voice_table_5,
            R.raw.voice_table_6, R.raw.voice_table_7, R.raw.voice_table_8, R.raw.voice_table_9, R.raw.voice_table_10};
    /**
     * Four praise clips, index-aligned with appreciation_message.
     */
    public static final int[] appreciation_voice = {
            R.raw.voice_praise_1, R.raw.voice_praise_2, R.raw.voice_praise_3, R.raw.voice_praise_4};
    /**
     * The text for the clip at the same index; both lists must keep the same four-entry length.
     */
    public static final int[] appreciation_message = {
            R.string.praise_1, R.string.praise_2, R.string.praise_3, R.string.praise_4};
    /**
     * Refers to the same array object as category_icon, not a copy, so writing an element through
     * either name changes both.
     */
    public static final int[] category_gif_icon = category_icon;
    /**
     * The speech game praises a right answer with the same clips as the puzzle win.
     */
    public static final int[] answer_voice = appreciation_voice;
}
