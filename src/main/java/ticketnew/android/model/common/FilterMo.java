package ticketnew.android.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * A filter group of a list reply, such as "Language", with the values one can pick. A value is
 * shown unless the reply says otherwise.
 */
public class FilterMo implements Serializable {
    public String name;
    public List<Value> values;

    public static class Value implements Serializable {
        public String name;
        public String desc;
        public boolean show = true;

        public Value() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
