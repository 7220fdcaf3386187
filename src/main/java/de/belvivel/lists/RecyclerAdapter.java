/*
 * Adapts a list to a RecyclerView and builds item renderers by reflection from a renderer class
 * and layout id registered per view type. In simple mode every row uses type 1 and receives its
 * item directly; otherwise each item is cast to TypeViewModel, which supplies the type and the
 * model. When hasHeader is true, position 0 is a header with a null model and data positions shift
 * by one. Attach and detach events are passed on to the renderers, and a click publishes the row's
 * item on click.
 */
package de.belvivel.lists;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.belvivel.log.Ln;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;

public class RecyclerAdapter<T> extends RecyclerView.Adapter<AItemRenderer> {

    public static final ViewType<Void> HEADER_VIEW_TYPE = ViewType.create(-1);
    public final PublishSubject<T> click = PublishSubject.create();
    /**
     * Both maps are keyed by the ViewType number, and a class and layout registered under the same
     * number are used together in onCreateViewHolder.
     */
    private final Map<Integer,Class<? extends AItemRenderer>> map = new HashMap<>();
    private final Map<Integer,Integer> layoutmap = new HashMap<>();
    private final Context context;
    private final boolean simple;
    private boolean hasHeader;
    private boolean itemClickEnabled=true;
    private T selectedItem;
    private List<T> data;

    private RecyclerAdapter(Context context, List<T> data, boolean simple) {
        this.context = context;
        this.data = data;
        this.simple = simple;
    }

    /**
     * The renderer goes under type 1, the same constant getItemViewType returns in simple mode.
     */
    public static <K> RecyclerAdapter<K> create(Context context, List<K> data, Class<? extends AItemRenderer<K>> itemRenderer, int layoutResourceId) {
        RecyclerAdapter<K> adapter = new RecyclerAdapter<>(context, data, true);
        ViewType<K> type = ViewType.create(1);
        adapter.setItemRenderer(type, itemRenderer, layoutResourceId);
        return adapter;
    }

    public <K> void setItemRenderer(ViewType<K> viewType, Class<? extends AItemRenderer<K>> itemRenderer, int layoutResourceId) {
        map.put(viewType.type,itemRenderer);
        layoutmap.put(viewType.type,layoutResourceId);
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(AItemRenderer holder) {
        holder.attachedToWindow();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(AItemRenderer holder) {
        holder.detachedFromWindow();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if(hasHeader && position==0) {
            type = HEADER_VIEW_TYPE.type;
        } else {
            position = getDataPos(position);
            // With a header, adapter position 3 reads data index 2.
            type = simple ? 1 : ((TypeViewModel)data.get(position)).getViewType();
        }
        return type;
    }

    private int getDataPos(int position) {
        return hasHeader ? position-1 : position;
    }

    @Override
    public AItemRenderer onCreateViewHolder(ViewGroup parent, int viewType) {
        AItemRenderer renderer = null;
        try {
            Class<? extends AItemRenderer> clazz = map.get(viewType);
            View view = LayoutInflater.from(context).inflate(layoutmap.get(viewType), parent, false);
            // Each renderer class needs a public constructor taking only a View. Any failure,
            // including an unregistered type whose layout id is null, is logged and null is
            // returned.
            renderer = clazz.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
            if(!map.containsKey(viewType)) {
                Ln.e("didnt find any viewholder for viewType %d", viewType);
            } else {
                Ln.e("couldnt create viewholder for viewType %d %s",viewType,map.get(viewType).getCanonicalName());
            }
        }
        return renderer;
    }

    @Override
    public int getItemCount() {
        // The header adds one row beyond the data.
        return hasHeader ? data.size()+1 : data.size();
    }

    @Override
    public void onBindViewHolder(AItemRenderer viewHolder, int position) {
        if(hasHeader && position==0) {
            if(viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
            }
            viewHolder.setModel(null);

        } else {
            T item = data.get(getDataPos(position));
            if(simple) {
                viewHolder.setModel(item);
            } else {
                viewHolder.setModel(((TypeViewModel)item).data);
            }
            // Selection compares by reference to selectedItem, not by equals.
            viewHolder.setSelected(item == selectedItem);
            // A new listener capturing the current item is set on each bind, and itemClickEnabled
            // is checked again at click time so turning it off later stops clicks.
            if (itemClickEnabled) viewHolder.itemView.setOnClickListener(view->{
                if(itemClickEnabled) click.onNext(item);
            });
        }
    }

}
