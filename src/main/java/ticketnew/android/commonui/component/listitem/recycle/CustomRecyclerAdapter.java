package ticketnew.android.commonui.component.listitem.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter over RecyclerDataItems. Each item class is one view type; the item builds the row view
 * and binds it. Callers mutate the list and then call notifyDataSetChanged themselves.
 */
public class CustomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerDataItem> items = new ArrayList<>();
    /** Item class per view type; the view type is the index. */
    private final List<Class<?>> itemClasses = new ArrayList<>();
    /** The latest item seen for each view type; it builds the views of that type. */
    private final Map<Integer, RecyclerDataItem> typeItems = new HashMap<>();
    private final Map<RecyclerView.ViewHolder, RecyclerDataItem> boundItems = new HashMap<>();

    public CustomRecyclerAdapter(Context context) {
    }

    public void addItem(RecyclerDataItem item) {
        items.add(item);
    }

    public void addItem(int index, RecyclerDataItem item) {
        items.add(index, item);
    }

    public void addItems(RecyclerDataItem... newItems) {
        Collections.addAll(items, newItems);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Removes every item that is an instance of clz.
     */
    public void removeItem(Class<?> clz) {
        for (Iterator<RecyclerDataItem> it = items.iterator(); it.hasNext(); ) {
            if (clz.isInstance(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Index of the first item that is an instance of clz, or -1.
     */
    public int indexOfItem(Class<?> clz) {
        for (int i = 0; i < items.size(); i++) {
            if (clz.isInstance(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first item equal to item, or -1.
     */
    public int indexOfItem(RecyclerDataItem item) {
        return items.indexOf(item);
    }

    public List<RecyclerDataItem> getItemData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerDataItem item = items.get(position);
        int type = itemClasses.indexOf(item.getClass());
        if (type < 0) {
            type = itemClasses.size();
            itemClasses.add(item.getClass());
        }
        typeItems.put(type, item);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerDataItem item = typeItems.get(viewType);
        View view = item.getView(null, parent);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Class<?> holderClass = holderClassOf(item.getClass());
        try {
            boolean inner = holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers());
            Constructor<?> constructor = inner
                    ? holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class)
                    : holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (RecyclerView.ViewHolder) (inner ? constructor.newInstance(item, view) : constructor.newInstance(view));
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerDataItem item = items.get(position);
        unbind(holder);
        item.viewHolder = holder;
        boundItems.put(holder, item);
        item.onBindViewHolder(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        unbind(holder);
    }

    private void unbind(RecyclerView.ViewHolder holder) {
        RecyclerDataItem previous = boundItems.remove(holder);
        if (previous != null && previous.viewHolder == holder) {
            previous.viewHolder = null;
        }
    }

    /**
     * The holder class of an item class, looked for up its superclasses: the holder type given as
     * the first type argument, else a nested class named ViewHolder, else a class named after the
     * item with "ViewHolder" appended in the same package.
     */
    static Class<?> holderClassOf(Class<?> itemClass) {
        for (Class<?> c = itemClass; c != null && c != RecyclerDataItem.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class && isHolderClass((Class<?>) argument)) {
                    return (Class<?>) argument;
                }
            }
            for (Class<?> nested : c.getDeclaredClasses()) {
                if (nested.getSimpleName().equals("ViewHolder") && isHolderClass(nested)) {
                    return nested;
                }
            }
            try {
                String packagePrefix = c.getName().substring(0, c.getName().lastIndexOf('.') + 1);
                Class<?> named = Class.forName(packagePrefix + c.getSimpleName() + "ViewHolder", false, c.getClassLoader());
                if (isHolderClass(named)) {
                    return named;
                }
            } catch (ClassNotFoundException e) {
                // no holder class named after this item
            }
        }
        return CustomRecyclerViewHolder.class;
    }

    private static boolean isHolderClass(Class<?> c) {
        return RecyclerView.ViewHolder.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers());
    }
}
