package language;

import java.util.Locale;

/**
 * One row of the app's language list: its name, its language tag ("" for following the system)
 * and whether it is the language in use.
 */
public class LocaleLanguageItem {
    private String name;
    private String languageTag;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void setLanguageTag(String languageTag) {
        this.languageTag = languageTag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The locale this row switches to; null for the row that follows the system. */
    public Locale getLocaleItem() {
        return languageTag == null || languageTag.isEmpty() ? null : Locale.forLanguageTag(languageTag);
    }
}
