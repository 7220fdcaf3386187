/*
 * Both lookups use static tables filled once when the class loads: LAYOUT_BY_TAG maps a tag to a
 * layout, and BR_NAMES maps an id to a name. getDataBinder instead tests the layout id against
 * each layout in turn. The tag table and the if-chain must list the same nine layouts; a layout
 * added to only one of them is either not recognised from its tag or never bound. Anything not
 * listed gives null or 0.
 */
package de.zalvatra.app;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalvatra.app.databinding.BlitzAnswerBinding;
import de.zalvatra.app.databinding.BlitzQuizBinding;
import de.zalvatra.app.databinding.ChangePasswordBinding;
import de.zalvatra.app.databinding.CheckedEditTextBinding;
import de.zalvatra.app.databinding.EditableTextFieldBinding;
import de.zalvatra.app.databinding.LoginBinding;
import de.zalvatra.app.databinding.MainMenuBinding;
import de.zalvatra.app.databinding.MyDataBinding;
import de.zalvatra.app.databinding.SettingsBinding;

import java.util.HashMap;

/**
 * Maps the binding layouts of de.zalvatra.app to their binding classes: a layout id to a new
 * binding on its root (through the binding's own bind, which checks the root's tag), and a root
 * tag back to its layout id. The BR ids are those the bindings' setVariable switches use.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are the exact root tags, for example layout/login_0 for login; a tag with any other
   * spelling is not found.
   */
  private static final HashMap<String, Integer> LAYOUT_BY_TAG = new HashMap<>();
  static {
    LAYOUT_BY_TAG.put("layout/blitz_answer_0", R.layout.blitz_answer);
    LAYOUT_BY_TAG.put("layout/blitz_quiz_0", R.layout.blitz_quiz);
    LAYOUT_BY_TAG.put("layout/change_password_0", R.layout.change_password);
    LAYOUT_BY_TAG.put("layout/checked_edit_text_0", R.layout.checked_edit_text);
    LAYOUT_BY_TAG.put("layout/editable_text_field_0", R.layout.editable_text_field);
    LAYOUT_BY_TAG.put("layout/login_0", R.layout.login);
    LAYOUT_BY_TAG.put("layout/main_menu_0", R.layout.main_menu);
    LAYOUT_BY_TAG.put("layout/my_data_0", R.layout.my_data);
    LAYOUT_BY_TAG.put("layout/settings_0", R.layout.settings);
  }

  /**
   * Ids run densely from 0 to 14, with _all at 0 and the other names in alphabetical order after
   * it.
   */
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();
  static {
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(1, "fillColor");
    BR_NAMES.put(2, "firstName");
    BR_NAMES.put(3, "handler");
    BR_NAMES.put(4, "label");
    BR_NAMES.put(5, "lastName");
    BR_NAMES.put(6, "loggedIn");
    BR_NAMES.put(7, "model");
    BR_NAMES.put(8, "points");
    BR_NAMES.put(9, "progress");
    BR_NAMES.put(10, "progressText");
    BR_NAMES.put(11, "quiz");
    BR_NAMES.put(12, "smiles");
    BR_NAMES.put(13, "value");
    BR_NAMES.put(14, "version");
  }

  /** Null for a layout of another package. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each layout id reaches exactly one bind call; for example, R.layout.login gives
    // LoginBinding.bind(view, component), and the first match returns.
    if (layoutId == R.layout.blitz_answer) return BlitzAnswerBinding.bind(view, component);
    if (layoutId == R.layout.blitz_quiz) return BlitzQuizBinding.bind(view, component);
    if (layoutId == R.layout.change_password) return ChangePasswordBinding.bind(view, component);
    if (layoutId == R.layout.checked_edit_text) return CheckedEditTextBinding.bind(view, component);
    if (layoutId == R.layout.editable_text_field) return EditableTextFieldBinding.bind(view, component);
    if (layoutId == R.layout.login) return LoginBinding.bind(view, component);
    if (layoutId == R.layout.main_menu) return MainMenuBinding.bind(view, component);
    if (layoutId == R.layout.my_data) return MyDataBinding.bind(view, component);
    if (layoutId == R.layout.settings) return SettingsBinding.bind(view, component);
    return null;
  }

  /** None of these layouts has several roots. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is not looked up. Both a null tag and an unknown one, such as layout/unknown_0,
    // give 0, which no resource id uses.
    Integer id = tag == null ? null : LAYOUT_BY_TAG.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id not put above, for example 15.
    return BR_NAMES.get(id);
  }
}
