package ticketnew.android.commonui.widget.filter;

import java.util.List;

/**
 * A filter group with its values, as the multi-choice filter reads it; the fields are those of
 * the model's FilterMo.
 */
public class FilterMo extends ticketnew.android.model.common.FilterMo {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }
}
