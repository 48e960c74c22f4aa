/*
 * Lets a presenter refresh this screen and set its action button.
 */
package recordview;

public interface RecordActionCallback {

    void refreshOnResume();

    void hideActionButton();

    void setActionButtonType(int buttonType);
}
