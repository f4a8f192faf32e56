package welderex.app;

public interface ScrollListener {}
