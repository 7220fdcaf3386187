package de.zalvatra.app.model;

public class ImageModel {
    public static String create(String img, String type) {
        String generated = null;
        if (img != null && img.length() != 0) {
            if (img.startsWith("http://") || img.startsWith("https://")) {
                generated = img;
            } else {
                // With no dot this is -1, and substring throws.
                int dotidx = img.lastIndexOf(".");
                generated = String.format("http://images.app.example/%s/%s", type, String.format("%s.%s%s", img.substring(0, dotidx), "0x0-xhdpi-normal", img.substring(dotidx, img.length())));
            }
        }

        return generated;
    }
    public static String create(String img) {
        return create(img, "campaigns");
    }
}
