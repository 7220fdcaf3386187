package de.belvivel.lists;

/**
 * A list item of a RecyclerAdapter with several view types: the view type chooses the renderer,
 * which gets data as its model.
 */
public class TypeViewModel<T> {

    public final ViewType<T> viewType;
    public final T data;

    public TypeViewModel(ViewType<T> viewType, T data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType.type;
    }
}
