package com.dalratix.library_chat.common.utils;

import java.util.Locale;

public class FormatUtils {

    /**
     * The kind of a file by its extension: img, video, txt, word, excel, ppt, pdf, html, zip, sh,
     * so, dmg, icon, or all for anything else.
     */
    public static String getFileType(String fileName) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String[][] kinds = {{"img", "jpg", "jpeg", "png", "gif", "bmp", "webp"}, {"video", "mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv"},
                {"txt", "txt", "log", "md"}, {"word", "doc", "docx"}, {"excel", "xls", "xlsx", "csv"}, {"ppt", "ppt", "pptx"},
                {"pdf", "pdf"}, {"html", "html", "htm"}, {"zip", "zip", "rar", "7z", "tar", "gz"}, {"sh", "sh"}, {"so", "so"},
                {"dmg", "dmg"}, {"icon", "ico", "icns"}};
        for (String[] kind : kinds)
            for (int i = 1; i < kind.length; i++)
                if (kind[i].equals(ext))
                    return kind[0];
        return "all";
    }
}
