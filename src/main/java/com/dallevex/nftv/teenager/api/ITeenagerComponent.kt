/*
 * Gives access to the teenager-mode module and its UI through one component interface.
 */
package com.dallevex.nftv.teenager.api

interface ITeenagerComponent {

    val module: ITeenagerModule

    val UI: ITeenagerUI

}
