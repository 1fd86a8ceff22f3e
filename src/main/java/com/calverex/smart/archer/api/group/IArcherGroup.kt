/*
 * A group of an archer list; like a cell, it decides whether it shows.
 */
package com.calverex.smart.archer.api.group

import com.calverex.smart.archer.api.extension.ICellShow

interface IArcherGroup : ICellShow
