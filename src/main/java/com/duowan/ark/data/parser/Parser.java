/*
 * Two-way conversion: DataFunction calls decode after a read and encode before a write.
 */
package com.duowan.ark.data.parser;

import com.dallevex.mtp.data.exception.ParseException;

/**
 * Converts between what a transporter carries (Src) and what the caller works with (Dst).
 */
public abstract class Parser<Src, Dst> {

    public abstract Dst decode(Src src) throws ParseException;

    public abstract Src encode(Dst dst) throws ParseException;
}
