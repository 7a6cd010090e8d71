// Stand-in for the OASIS platform SDK's page of Facebook friends; the game reads nothing of it.
package com.lannorio.sdk.base.entity;

public class FBPageInfo {
}
