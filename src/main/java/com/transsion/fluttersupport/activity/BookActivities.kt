package com.transsion.fluttersupport.activity

/** Hosts of the Flutter book pages, one per page kind so each keeps its own task entry (ActivityResolver). */
class NovelDetailActivity : FlutterAppBoostActivity()

class ComicsDetailActivity : FlutterAppBoostActivity()

class NovelReaderActivity : FlutterAppBoostActivity()

class ComicsReaderActivity : FlutterAppBoostActivity()
