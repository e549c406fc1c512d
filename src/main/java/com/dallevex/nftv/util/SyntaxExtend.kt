package com.dallevex.nftv.util

//DSL 作用域标记，限制嵌套 lambda 中对外层隐式接收者的访问
@DslMarker
internal annotation class SyntaxExtend
