package res;

import app.R;

/**
 * The string resources the storefront queries show, under the name they use.
 */
public class Strings {
    public static final int application_alert_message_no_internet_content = R.string.application_alert_message_no_internet_content;
}
