<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>隐私政策</title></head>
<body><h1>隐私政策</h1><p>我们仅在提供服务所必需的范围内收集和使用您的个人信息，并采取安全措施保护这些信息。</p></body></html>
