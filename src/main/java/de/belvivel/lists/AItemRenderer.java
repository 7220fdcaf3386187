package de.belvivel.lists;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import de.belvivel.bindings.DataBinder;

/**
 * A ViewHolder that holds binding subscriptions only while attached; the adapter calls
 * attachedToWindow and detachedFromWindow.
 */
public abstract class AItemRenderer<T> extends RecyclerView.ViewHolder {

    protected T model;
    protected final Context context;

    private boolean _modelChanged;
    private boolean selected;
    private boolean attached;

    public AItemRenderer(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * sets and updates model to viewholder
     * @param model model of viewholder
     */
    public final void setModel(T model) {
        this.model = model;
        _modelChanged = true;
        if(model==null) {
            // A null model drops this holder's bindings and calls onEmpty(); modelChanged and
            // selectionChanged are not called.
            DataBinder.i.unbind(this);
            onEmpty();
        } else {
            // While detached, binding waits for attachedToWindow().
            if(attached) {
                bind();
            }
            modelChanged(model);
            _modelChanged = false;
            // The selection state is reapplied after modelChanged so it matches the new model.
            selectionChanged();
        }
    }

    protected void onEmpty() {
        // optional to clear anything
    }

    public View getView() {
        return itemView;
    }

    protected Resources getResources() {
        return itemView.getResources();
    }

    /**
     * sets item selected and notifies selectionChanged() if the state changed
     * @param selected selected state of viewholder
     */
    public void setSelected(boolean selected) {
        // Only an actual change triggers selectionChanged().
        if(this.selected!=selected) {
            this.selected = selected;
            selectionChanged();
        }
    }

    protected abstract void modelChanged(T model);
    protected void selectionChanged() {
        // overwrite optional for selected states
    }

    public boolean isSelected() {
        return selected;
    }

    protected void onBind() {
        // overwrite
    }

    /**
     * called by parent list when the viewholder gets attached to window
     */
    public final void attachedToWindow() {
        this.attached = true;
        if(model!=null) {
            bind();
        } else {
            // With no model, for example a header, attaching only calls onEmpty().
            onEmpty();
        }
    }
    private final void bind() {
        // Old bindings are cleared first, so a recycled holder keeps nothing from its previous
        // model.
        DataBinder.i.unbind(this);
        if(attached && model!=null) onBind();
    }

    /**
     * called by parent list if viewholder gets detached
     */
    public final void detachedFromWindow() {
        attached = false;
        // The model is kept, so a later attach binds it again.
        DataBinder.i.unbind(this);
    }
}
