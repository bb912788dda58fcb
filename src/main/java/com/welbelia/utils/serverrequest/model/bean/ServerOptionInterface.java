package com.welbelia.utils.serverrequest.model.bean;

/**
 * A server a module talks to, as a type (ServerOption is the one kind); the club house module
 * keeps its background server under this type.
 */
public interface ServerOptionInterface {
}
