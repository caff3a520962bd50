/*
 * Base type for image operators: each subclass keeps its own settings, reports through isValid
 * whether they can be used, and draws in render through the RenderContext. Every subclass's render
 * reads renderContext, so setRenderContext must be called before the first render.
 */
package image.operator;

import render.RenderContext;

public abstract class AbstractOperator {
    protected final String name;
    protected RenderContext renderContext;


    public AbstractOperator(String name, int id) {
        this.name = name;
    }

    public abstract boolean isValid();

    public abstract void render();

    public String getName() {
        return name;
    }

    public void setRenderContext(RenderContext renderContext) {
        this.renderContext = renderContext;
    }

    @Override
    public String toString() {
        return "AbstractOperator{" +
                "mName='" + name + '\'' +
                '}';
    }
}
