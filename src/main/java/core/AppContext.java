package core;

import android.app.Application;
import android.content.Context;

import image.operator.AbstractOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's context and the image editor's operators. Operators are kept in numbered slots that
 * render in slot order (0: filter and adjustments, 1: text and stickers), each slot in the order
 * the operators were added. A true last argument asks for a new frame.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();

    private Context context;
    private final List<List<AbstractOperator>> slots = new CopyOnWriteArrayList<>();
    private Runnable renderRequest;

    public static AppContext getInstance() {
        return instance;
    }

    public void attach(Application application) {
        context = application;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Called with each requested frame, e.g. the editor view's requestRender.
     */
    public void setRenderRequest(Runnable renderRequest) {
        this.renderRequest = renderRequest;
    }

    public void addOperator(int slot, AbstractOperator operator, boolean render) {
        while (slots.size() <= slot) {
            slots.add(new CopyOnWriteArrayList<AbstractOperator>());
        }
        slots.get(slot).add(operator);
        requestRender(render);
    }

    /**
     * The operator's values were changed in place.
     */
    public void updateOperator(int slot, AbstractOperator operator, boolean render) {
        requestRender(render);
    }

    public void removeOperator(int slot, AbstractOperator operator, boolean render) {
        if (slot < slots.size()) {
            slots.get(slot).remove(operator);
        }
        requestRender(render);
    }

    public void removeOperators(int slot, List<AbstractOperator> operators, boolean render) {
        if (slot < slots.size()) {
            slots.get(slot).removeAll(operators);
        }
        requestRender(render);
    }

    /**
     * Every operator, slot by slot.
     */
    public List<AbstractOperator> getOperators() {
        List<AbstractOperator> operators = new ArrayList<>();
        for (List<AbstractOperator> slot : slots) {
            operators.addAll(slot);
        }
        return operators;
    }

    public void clearOperators() {
        slots.clear();
    }

    private void requestRender(boolean render) {
        if (render && renderRequest != null) {
            renderRequest.run();
        }
    }
}
