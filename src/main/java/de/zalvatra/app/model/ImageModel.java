package de.zalvatra.app.model;

public class ImageModel {
    public static String create(String img, String type) {
        String generated = null;
        if (img != null && img.length() != 0) {
            if (img.startsWith("http://") || img.startsWith("https://")) {
                generated = img;
            } else {
                // With no dot there is no extension to put the size before, so no URL is made, as
                // in UrlUtils.createImageUrl.
                int dotidx = img.lastIndexOf(".");
                if (dotidx >= 0) {
                    generated = String.format("http://images.app.example/%s/%s", type, String.format("%s.%s%s", img.substring(0, dotidx), "0x0-xhdpi-normal", img.substring(dotidx, img.length())));
                }
            }
        }

        return generated;
    }
    public static String create(String img) {
        return create(img, "campaigns");
    }
}
