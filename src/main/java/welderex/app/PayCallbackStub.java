/*
 * Implements VivoPayCallback with an empty body, declaring no members of its own.
 */
package welderex.app;

import com.vivo.unionsdk.open.VivoPayCallback;

public final class PayCallbackStub implements VivoPayCallback {}
