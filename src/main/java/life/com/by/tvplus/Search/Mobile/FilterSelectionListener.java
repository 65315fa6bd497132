/*
 * Callback interface whose single method receives one option id string.
 */
package life.com.by.tvplus.Search.Mobile;

public interface FilterSelectionListener {
    void onSelected(String optionId);
}
