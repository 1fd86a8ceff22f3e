/*
 * The group of a list group that names no group class of its own: it always shows.
 */
package com.calverex.smart.archer

import com.calverex.smart.archer.api.group.IArcherGroup

class DefaultArcherGroup : IArcherGroup
