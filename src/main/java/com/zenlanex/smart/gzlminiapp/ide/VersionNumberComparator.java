package com.zenlanex.smart.gzlminiapp.ide;

import java.util.Comparator;

public class VersionNumberComparator implements Comparator<String> {

    /**
     * Compares versions with an optional "-" suffix, such as "1.2.0-beta.3". A null first argument
     * ranks lower.
     */
    public static int compareNpmVersion(String str1, String str2) {
        if (str1 == null) {
            return -1;
        }

        String[] parts1 = str1.split("-");
        String[] parts2 = str2.split("-");

        // The core comparison uses only the text before the first "-".
        var cv = compareVersion(parts1[0], parts2[0]);

        if (parts1.length == 1 && parts2.length == 1) {
            return cv;
        }

        if (cv != 0) {
            return cv;
        }

        // When the cores are equal, a suffixed version ranks above a plain one.
        if (parts1.length > 1 && parts2.length <= 1) {
            return 1;
        } else if (parts1.length <= 1 && parts2.length > 1) {
            return -1;
        }

        // A numeric last dot-separated piece is the suffix's number. Comparing "1.2.0-beta.3" with
        // "1.2.0-beta.5" returns -1 because 3 < 5.
        String[] parts1Dot = str1.split("\\.");
        String[] parts2Dot = str2.split("\\.");

        String part1Dot = parts1Dot[parts1Dot.length - 1];
        String part2Dot = parts2Dot[parts2Dot.length - 1];
        boolean numbered1 = part1Dot.matches("\\d+");
        boolean numbered2 = part2Dot.matches("\\d+");

        // Takes the label between the "-" and the last dot, such as "beta" in "1.2.0-beta.3". A
        // suffix without a number, such as "beta" in "1.2.0-beta", is all label and ranks below
        // the same label with a number. Differing labels are ordered by their text.
        String substring1 = str1.substring(parts1[0].length() + 1, numbered1 ? str1.length() - part1Dot.length() - 1 : str1.length());
        String substring2 = str2.substring(parts2[0].length() + 1, numbered2 ? str2.length() - part2Dot.length() - 1 : str2.length());

        if (!substring1.equals(substring2)) {
            return substring1.compareTo(substring2) < 0 ? -1 : 1;
        }

        int number1 = numbered1 ? Integer.parseInt(part1Dot) : -1;
        int number2 = numbered2 ? Integer.parseInt(part2Dot) : -1;
        if (number1 < number2) {
            return -1;
        }

        return number1 > number2 ? 1 : 0;
    }


    public static int compareVersion(String str1, String str2) {
        // 如果第二个版本号为空，则默认返回 1
        if (str2 == null) {
            return 1;
        }

        // 使用split()方法将两个版本号字符串按照点号分割
        String[] parts1 = str1.split("\\.");
        String[] parts2 = str2.split("\\.");

        // 获取分割后字符串的最大长度
        int maxLength = Math.max(parts1.length, parts2.length);

        // 逐个比较对应版本号的每一部分
        for (int i = 0; i < maxLength; i++) {
            // 将分割后的版本号部分转换为整数类型，缺少的部分按 0 处理
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            // 当前部分不同时，第一个版本号较高返回 1，否则返回 -1
            if (part1 != part2) {
                if (part1 > part2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }

        return 0;
    }

    @Override
    public int compare(String str1, String str2) {
        return compareVersion(str1, str2);
    }
}
