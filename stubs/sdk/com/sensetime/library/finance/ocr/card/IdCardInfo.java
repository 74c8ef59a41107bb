package com.sensetime.library.finance.ocr.card;

/**
 * Stand-in for the SenseTime finance SDK (not served here): the fields read off an ID card, and
 * the card's front image (ARGB pixels, 1280x800).
 */
public class IdCardInfo {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    private final int side;
    private final String name;
    private final String sex;
    private final String nation;
    private final String birthday;
    private final String number;
    private final int[] frontImage;

    public IdCardInfo(int side, String name, String sex, String nation, String birthday, String number,
            int[] frontImage) {
        this.side = side;
        this.name = name;
        this.sex = sex;
        this.nation = nation;
        this.birthday = birthday;
        this.number = number;
        this.frontImage = frontImage;
    }

    public int getSide() {
        return side;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNumber() {
        return number;
    }

    public int[] getFrontImage() {
        return frontImage;
    }
}
