// Stand-in for com.vivo.unionsdk.open.VivoPayCallback of vivo's union SDK, which no package registry
// serves. Used only as a type.
package com.vivo.unionsdk.open;

/** Told the outcome of a vivo payment. */
public interface VivoPayCallback {
}
