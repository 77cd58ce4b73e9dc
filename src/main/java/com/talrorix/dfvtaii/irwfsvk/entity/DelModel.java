package com.talrorix.dfvtaii.irwfsvk.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Stored through LitePal: the name of an album marked as deleted. Album listings leave such names
 * out; creating an album under the name again drops the mark.
 */
public class DelModel extends LitePalSupport {

    public String name;
}
