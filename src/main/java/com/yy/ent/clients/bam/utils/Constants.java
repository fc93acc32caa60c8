package com.yy.ent.clients.bam.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Constants of the BAM client.
 */
public final class Constants {

	/** Loggers not reported: the client's own. */
	public static final List<String> EXCLUDE_PKG = Arrays.asList("com.yy.ent.clients.bam.");

}
