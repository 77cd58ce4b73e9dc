/*
 * Empty marker event posted on EventBus; subscribers react to it by reloading their media lists.
 */
package com.talrorix.dfvtaii.irwfsvk.entity.event;

public class RefreshEvent {
}
