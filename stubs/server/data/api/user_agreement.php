<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>用户协议</title></head>
<body><h1>用户协议</h1><p>欢迎使用7788酒。使用本应用即表示您同意遵守本协议的各项条款。</p></body></html>
