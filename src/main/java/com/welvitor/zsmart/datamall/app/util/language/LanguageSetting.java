package com.welvitor.zsmart.datamall.app.util.language;

import com.welvitor.zsmart.datamall.app.AppContext;

/**
 * The language the user chose: "my" (Myanmar, the default) or "en".
 */
public class LanguageSetting {

    public static String getLanguage() {
        // Returns "my" when nothing has been stored.
        return AppContext.get("language", "my");
    }
}
