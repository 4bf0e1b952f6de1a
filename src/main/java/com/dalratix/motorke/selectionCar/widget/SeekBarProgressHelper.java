/*
 * Turns the two thumb positions of a range seek bar into a label, with one method each for price
 * in units of 10,000 yuan (万元), engine displacement in cc and height in mm. All three use the same
 * branch order. A range that is zero at both ends, at the maximum at both ends, or spans zero to
 * the maximum reads 不限 (unlimited). A range open at one end reads below (以下) or above (以上), equal
 * thumbs read one value, and anything else reads low-high with the unit.
 */
package com.dalratix.motorke.selectionCar.widget;

public class SeekBarProgressHelper {
    /**
     * The 不限 checks come first so that, with maxValue 100, left 0 and right 100 reads 不限 instead
     * of 100万元以下. Traced with maxValue 100: (0,30) gives 30万元以下, (20,100) gives 20万元以上, (20,20)
     * gives 20万元 and (20,50) gives 20-50万元.
     */
    public static String getPriceSeekBarValue(int maxValue, int leftValue, int rightValue) {
        String rightTitleValue;
        if (leftValue == 0 && rightValue == 0) {
            rightTitleValue = "不限";
        } else if (leftValue == maxValue && rightValue == maxValue) {
            rightTitleValue = "不限";
        } else if (leftValue == 0 && rightValue == maxValue) {
            rightTitleValue = "不限";
        } else if (leftValue == 0 && rightValue != 0 && rightValue != maxValue) {
            rightTitleValue = rightValue + "万元以下";
        } else if (leftValue != 0 && leftValue != maxValue && rightValue == maxValue) {
            rightTitleValue = leftValue + "万元以上";
        } else if (leftValue != 0 && rightValue != 0 && leftValue == rightValue) {
            rightTitleValue = leftValue + "万元";
        } else {
            rightTitleValue = leftValue + "-" + rightValue + "万元";
        }
        return rightTitleValue;
    }


    /**
     * Same branches as the price label with the suffix cc; with maxValue 5000, (0,1600) gives
     * 1600cc以下 and (1600,2000) gives 1600-2000cc.
     */
    public static String getDisplacementSeekBarValue(int maxValue, int leftValue, int rightValue) {
        String rightTitleValue;
        if (leftValue == 0 && rightValue == 0) {
            rightTitleValue = "不限";
        } else if (leftValue == maxValue && rightValue == maxValue) {
            rightTitleValue = "不限";
        } else if (leftValue == 0 && rightValue == maxValue) {
            rightTitleValue = "不限";
        } else if (leftValue == 0 && rightValue != 0 && rightValue != maxValue) {
            rightTitleValue = rightValue + "cc以下";
        } else if (leftValue != 0 && leftValue != maxValue && rightValue == maxValue) {
            rightTitleValue = leftValue + "cc以上";
        } else if (leftValue != 0 && rightValue != 0 && leftValue == rightValue) {
            rightTitleValue = leftValue + "cc";
        } else {
            rightTitleValue = leftValue + "-" + rightValue + "cc";
        }
        return rightTitleValue;
    }


    /**
     * Same branches again with the suffix mm, so (1500,1500) gives the single value 1500mm.
     */
    public static String getHeightSeekBarValue(int maxValue, int leftValue, int rightValue) {
        String rightTitleValue;
        if (leftValue == 0 && rightValue == 0) {
            rightTitleValue = "不限";
        } else if (leftValue == maxValue && rightValue == maxValue) {
            rightTitleValue = "不限";
        } else if (leftValue == 0 && rightValue == maxValue) {
            rightTitleValue = "不限";
        } else if (leftValue == 0 && rightValue != 0 && rightValue != maxValue) {
            rightTitleValue = rightValue + "mm以下";
        } else if (leftValue != 0 && leftValue != maxValue && rightValue == maxValue) {
            rightTitleValue = leftValue + "mm以上";
        } else if (leftValue != 0 && rightValue != 0 && leftValue == rightValue) {
            rightTitleValue = leftValue + "mm";
        } else {
            rightTitleValue = leftValue + "-" + rightValue + "mm";
        }
        return rightTitleValue;
    }
}
