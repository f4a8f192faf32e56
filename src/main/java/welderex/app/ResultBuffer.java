package welderex.app;

public final class ResultBuffer {}
