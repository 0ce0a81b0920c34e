// Stand-in for com.a.b.m of the obfuscated PDF library (not served): a document element
// (iText's Element); the work is handed on to OpenPDF.
package com.a.b;

public interface m {
}
