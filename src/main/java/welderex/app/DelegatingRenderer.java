package welderex.app;

/**
 * Renderer that only passes its context to {@link BaseRenderer}.
 */
public final class DelegatingRenderer extends BaseRenderer {
    /**
     * Adds nothing; all behaviour comes from BaseRenderer.
     */
    public DelegatingRenderer(RendererContext rendererContext) {
        super(rendererContext);
    }
}
